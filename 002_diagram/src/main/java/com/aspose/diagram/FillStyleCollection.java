package com.aspose.diagram;

/**
 * Fill styles of FillStyleItem items, exposed under a list node whose tag depends on background.
 */
class FillStyleCollection extends Collection
{
	private PathNode root;
	private boolean background;

	FillStyleCollection(PathNode parent)
	{
		root = new FillStyleListView(this, parent);
	}
	FillStyleCollection(PathNode parent, boolean isBackground)
	{
		background = isBackground;
		// background must be set before the view is built, because its constructor reads listTag.
		root = new FillStyleListView(this, parent);
	}
	PathNode getStyles()
	{
		return root;
	}

	String listTag()
	{
		return background ? "bgFillStyleLst" : "fillStyleLst";
	}

	boolean hasItems()
	{
		return getCount() > 0;
	}

	public int addStyle(FillStyleItem style)
	{
		// Reparents the style's color value under the list node before adding it. Returns the new
		// item's index.
		style.getColorValue().setParent(getStyles());
		getInnerList().add(style);
		return getInnerList().size() - 1;
	}

	@Override
	public int add(Object item)
	{
		return addStyle((FillStyleItem)item);
	}

	class FillStyleListView extends PathNode
	{
		private FillStyleCollection owner;

		FillStyleListView(FillStyleCollection col, PathNode parent)
		{
			super(col.listTag(), parent);
			owner = col;
		}

		@Override
		boolean isValid()
		{
			// The list is written only while the collection has items.
			return !owner.hasItems();
		}
	}
}
