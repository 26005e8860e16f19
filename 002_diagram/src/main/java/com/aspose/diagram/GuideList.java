/*
 * Keeps an ordered list of gradient stops, serialized under the element name gsLst, along with a
 * path node that stands for the list under a given parent. Adding a stop moves the stop's node
 * under that path node and appends the stop to the inner list.
 */
package com.aspose.diagram;

class GuideList extends Collection
{
	private PathNode items;

	GuideList(PathNode parent)
	{
		// The view is built once here and holds a reference back to this list, so its validity
		// follows the list's live count.
		this.items = new GuideListView(this, parent);
	}

	PathNode getItems()
	{
		return this.items;
	}

	String getElementName()
	{
		return "gsLst";
	}

	/**
	 * Reparents the stop's node before storing the stop, then returns its zero-based position; for
	 * example, the third stop added returns 2.
	 */
	public int addGuide(GradientStopFormat stop)
	{
		stop.getNode().setParent(this.getItems());
		this.getInnerList().add(stop);
		return this.getInnerList().size() - 1;
	}

	@Override
	public int add(Object item)
	{
		// Any item that is not a GradientStopFormat fails here with a ClassCastException.
		return this.addGuide((GradientStopFormat) item);
	}

	class GuideListView extends PathNode
	{
		private GuideList owner;

		GuideListView(GuideList owner, PathNode parent)
		{
			super(owner.getElementName(), parent);
			this.owner = owner;
		}

		@Override
		boolean isValid()
		{
			// An empty list gives an invalid view; it becomes valid again as soon as one stop is
			// added.
			return this.owner.getCount() > 0;
		}
	}
}
