package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeMap;

/**
 * Named items of one storage (streams and sub-storages), kept in the order of the comparator
 * given at construction. Adding under a name that is already present replaces the item.
 */
class StorageNode
{
	private final TreeMap items;

	StorageNode(Comparator comparator)
	{
		this.items = new TreeMap(comparator);
	}

	void add(String name, Object item)
	{
		items.put(name, item);
	}

	Object getItem(String name)
	{
		return items.get(name);
	}

	/**
	 * The names in comparator order.
	 */
	ArrayList getNames()
	{
		return new ArrayList(items.keySet());
	}
}
