package com.aspose.diagram;

/**
 * One "fillProps" entry of a theme's fill style list: the fill pattern that the theme gives for
 * its fill style index (FillPropsParser reads it, PatternFillLoader reads its "pattern").
 */
class FillProperties extends FillStyle
{
	private PathNode node;
	private int styleIndex;

	public FillProperties(PathNode parent)
	{
		node = new PathNode("fillProps", parent);
	}

	/**
	 * The node the pattern attribute is read from.
	 */
	PathNode getColorValue()
	{
		return node;
	}

	/**
	 * The same node; FillStyleList moves it under the list when the style is added.
	 */
	PathNode getStyleNode()
	{
		return node;
	}

	public int getStyleIndex()
	{
		return styleIndex;
	}

	public void setStyleIndex(int value)
	{
		styleIndex = value;
	}
}
