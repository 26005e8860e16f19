/*
 * Solid fill style item that owns a path node named solidFill and a SchemeColor built over that
 * same node. The node's path is its parent-based path with the item's index appended in brackets,
 * and its isValid check returns this item's isPlaceholder result, which is always false here.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class SolidFill extends FillStyleItem {

	private PathNode node;
	private SchemeColor styleRef;
	private Color color;

	class SolidFillNode extends PathNode
	{
		private SolidFill owner;
		
		SolidFillNode(SolidFill owner, PathNode parent)
		{
			super(owner.getColorName(), parent);
			this.owner = owner;
		}
		
		@Override
		boolean isValid()
		{
			return owner.isPlaceholder();
		}

        @Override
        protected String buildPath()
        {
            // With index 2 the path becomes the base path followed by [2], so sibling fills get
            // distinct paths.
            return super.buildPath() + CharRepeater.format("[{0}]", new Object[] {Integer.valueOf(owner.getIndex())});
        }
	}

	public SolidFill(PathNode parent)
	{
		node = new SolidFillNode(this, parent);
		// node must be assigned first, because getColorValue returns it and the SchemeColor is
		// built over it.
		styleRef = new SchemeColor(getColorValue());
	}
	
	public SchemeColor getStyleRef()
	{
		return styleRef;
	}
	
	public Color getColor() {		
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
	
	@Override
	boolean isPlaceholder()
	{
		return false;
	}
	
	@Override
	PathNode getColorValue()
	{
		return node;  
	}

	@Override
	String getColorName()
	{
		return "solidFill";
	}
}
