package com.aspose.diagram;

/**
 * The size, in points (72 to the inch), to draw each page of an export at.
 */
public class PageSize
{
	private final float width;
	private final float height;

	public PageSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}
}
