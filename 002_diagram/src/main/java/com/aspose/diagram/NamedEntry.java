/*
 * Holds a name, title, description and integer index for one entry, with plain accessors and no
 * checks; strings start null and the index 0.
 */
package com.aspose.diagram;

class NamedEntry
{
	private String name;
	private String title;
	private int index;
	private String description;

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String value)
	{
		title = value;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int value)
	{
		index = value;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String value)
	{
		description = value;
	}
}
