package com.aspose.diagram;

class FillStyleList extends Collection
{

	class FillStyleNode extends PathNode
	{
		private FillStyleList owner;
		
		FillStyleNode(FillStyleList owner, PathNode parent)
		{
			super(owner.getTagName(), parent);
			this.owner = owner;
		}
		
		@Override
		boolean isValid()
		{
			return owner.isPlaceholderCollection();
		}
	}
	
	private PathNode node;
	
	FillStyleList(PathNode parent)
	{
		node = new FillStyleNode(this, parent);
	}
	
	PathNode getNode()
	{
		return node;
	}
	
	String getTagName()
	{
		return "fillStyles"; //$NON-NLS-1$
	}
	
	/**
	 * Moves the style's node under this list, then appends the style; returns its new zero-based
	 * position.
	 */
	public int addStyle(FillProperties value)
	{
		value.getStyleNode().setParent(getNode());
		getInnerList().add(value);
		
		return getInnerList().size() - 1;
	}
	
	@Override
	public int add(Object value)
	{
		// A value that is not a FillProperties throws ClassCastException.
		return addStyle((FillProperties)value);
	}

	/**
	 * True while the list holds no style; its element is then left out.
	 */
	boolean isPlaceholderCollection()
	{
		return getCount() == 0;
	}
}
