/*
 * Collection of VarStyleIndexes that sets each added item's style parent to the owning PathNode;
 * add routes through addStyle, so both insertion paths set it.
 */
package com.aspose.diagram;

class StyleRefCollection extends Collection
{
    /**
     * True when the index is within the collection.
     */
    boolean isExist(int index) {
        return index >= 0 && index < getCount();
    }

	private PathNode owner;

	StyleRefCollection(PathNode owner)
	{
		this.owner = owner;
	}

	public int addStyle(VarStyleIndexes item)
	{
		item.getStyle().setParent(owner);
		getInnerList().add(item);
		// Returns the new item's zero-based position, e.g. 0 for the first item.
		return getInnerList().size() - 1;
	}

	@Override
	public int add(Object value)
	{
		return addStyle((VarStyleIndexes)value);
	}

}
