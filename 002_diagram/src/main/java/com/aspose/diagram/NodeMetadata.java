/*
 * Exposes a read-only name; no code in this class assigns it.
 */
package com.aspose.diagram;

class NodeMetadata
{
	private String name;

	public String getName()
	{
		return name;
	}

}
