package com.aspose.diagram.pdf;

/**
 * An entry of an XPS document outline: its level, its text and the number of the page it leads
 * to.
 */
public class OutlineEntry
{
	private final int level;
	private final String description;
	private final int index;

	public OutlineEntry(int level, String description, int index)
	{
		this.level = level;
		this.description = description;
		this.index = index;
	}

	public int getLevel()
	{
		return level;
	}

	public String getDescription()
	{
		return description;
	}

	public int getIndex()
	{
		return index;
	}
}
