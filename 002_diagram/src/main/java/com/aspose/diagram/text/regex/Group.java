/*
 * Regex group result holding the captured text and whether it matched; EMPTY is the shared failed
 * instance with empty text.
 */
package com.aspose.diagram.text.regex;

public class Group
{
	static Group EMPTY = new Group("",false);
	

	private boolean success;
	private String value;

	public Group(String value, boolean success)

	{
		this.value = value;
		this.success = success;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public String getValue()
	{
		return value;
	}
}
