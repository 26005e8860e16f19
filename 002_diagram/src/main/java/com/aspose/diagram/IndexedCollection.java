/*
 * Appends shape nodes to the inherited inner list and returns each new item's zero-based index;
 * add casts its argument to ShapeNode first.
 */
package com.aspose.diagram;

class IndexedCollection extends Collection
{
	public int addItem(ShapeNode item)
	{
		getInnerList().add(item);
		return getInnerList().size() - 1;
	}

	@Override
	public int add(Object item)
	{
		return addItem((ShapeNode)item);
	}
}
