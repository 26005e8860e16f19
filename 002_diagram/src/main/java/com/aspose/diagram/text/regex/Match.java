/*
 * Wraps a RegexMatcher and the outcome of its search, recording success once at construction.
 * Index, length and value are read from the matcher's current state rather than stored.
 */
package com.aspose.diagram.text.regex;

import com.aspose.diagram.regex.RegexMatcher;
import com.aspose.diagram.regex.RegexPattern;

public class Match
{

	private boolean success;
	private String  input;

	private RegexMatcher group;
	private RegexPattern regex;

	Match(RegexPattern regex,String value)
	{
		this.regex = regex;
		// The search runs once here, and the later getters read the state it leaves.
		this.group = this.regex.matcher(value);
		this.success = this.group.find();
		this.input = value;
	}

	Match(RegexPattern regex,String value, int startFrom)
	{
		this.regex = regex;
		this.group = this.regex.matcher(value);
		this.success = this.group.findFrom(startFrom);
		this.input = value;
	}
	
	/**
	 * Wraps an existing matcher as it is; regex stays null in this form.
	 */
	Match(RegexMatcher group, boolean success, String input)
	{
		this.group = group;
		this.success = success;
		this.input = input;
	}
	
	public GroupCollection getGroups()
	{
		return new GroupCollection(this);
	}

	public boolean isSuccess()
	{
		return success;
	}

	public int getIndex()
	{
		return group.start();
	}

	public int getLength()
	{
		return group.end() - group.start();
	}

	public String getValue()
	{
		
		return group.group();
	}

	public RegexMatcher getGroupCollection()
	{
		return group;
	}
}
