package com.aspose.diagram.pdf;

/**
 * A kind of page resource: its resource dictionary key and the prefix of its resource names.
 */
public class ResourceType
{
	public final String name;
	public final String prefix;

	public ResourceType(String name, String prefix)
	{
		this.name = name;
		this.prefix = prefix;
	}
}
