package com.aspose.diagram;

/**
 * A warning that an export or a load passes to the IWarningCallback of its options: its type
 * (0: a font was substituted, 1: an image of an unsupported type was skipped) and its text.
 */
public class WarningInfo
{
	private final int warningType;
	private final String description;

	public WarningInfo(int warningType, String description)
	{
		this.warningType = warningType;
		this.description = description;
	}

	public int getWarningType()
	{
		return warningType;
	}

	public String getDescription()
	{
		return description;
	}
}
