package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.SortedList;

public class CmapEncoding extends SortedList
{
	public CmapEncoding()
	{
		this(true);
	}

	/**
	 * The flag picks the comparator that both orders and matches keys in the sorted list.
	 */
	public CmapEncoding(boolean caseSensitive)
	{
		super(caseSensitive ? com.aspose.diagram.pdf.StringComparer.INSTANCE : CaseInsensitiveComparator.INSTANCE);
	}

	/**
	 * Adds an entry; a key that is already there is refused.
	 */
	public void add(Object key, Object value)
	{
		if (containsKey(key))
		{
			throw new IllegalArgumentException("An entry with the same key already exists.");
		}
		put(key, value);
	}

	public int getCount()
	{
		return size();
	}

	/**
	 * The keys in their order.
	 */
	public java.util.Set<Object> getKeys()
	{
		return keySet();
	}

	/**
	 * The values in the order of their keys.
	 */
	public java.util.List getValues()
	{
		return values();
	}
}
