package com.aspose.diagram;

import java.util.ArrayList;

import com.aspose.diagram.runtime.system.TypeCast;

/**
 * A list of {@link TypedItem} objects.
 */
class TypedItemList extends ArrayList
{
	/**
	 * Gets the {@link TypedItem} at the specified index.
	 * 
	 * @param index The zero-based index of the item to get.
	 * @return The {@link TypedItem} at the specified index.
	 */
	public TypedItem getTyped(int index)
	{
		return TypeCast.castAs(super.get(index), TypedItem.class);
	}
	
	/**
	 * Checks whether the list contains a visible object.
	 * 
	 * @return A Boolean value that indicates whether the list contains an object that should be visible.
	 */
	boolean hasVisible()
	{
		// Returns at the first visible item. An empty list gives false.
		for (int i = 0; i < this.size(); i++)
		{
			TypedItem item = getTyped(i);
			if (item.isVisible())
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Counts the objects in the list that should be visible.
	 * 
	 * @return The number of visible objects in the list.
	 */
	int countVisible()
	{
		// An empty list gives 0.
		int n = 0;
		for (int i = 0; i < this.size(); i++)
		{
			TypedItem item = getTyped(i);
			if (item.isVisible())
			{
				n++;
			}
		}

		return n;
	}

	@Override
	public Object get(int index)
	{
		// Routing get through getTyped sends every indexed read, including the loops above,
		// through TypeCast.castAs.
		return getTyped(index);
	}
}
