package com.aspose.diagram;

/**
 * Mutable holder for a float x, y position and a text string. Its getId always reports the
 * constant 10.
 */
class LabelPosition extends BoundsBase
{
	private float x;
	private float y;
	private String text;

	public float getX()
	{
		return this.x;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public float getY()
	{
		return this.y;
	}

	public void setY(float y)
	{
		this.y = y;
	}

	public String getText()
	{
		return this.text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	public int getId()
	{
		return 10;
	}
}
