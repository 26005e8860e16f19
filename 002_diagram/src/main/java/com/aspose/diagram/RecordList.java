package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The chunks of one stream in the order they were read.
 */
class RecordList implements Iterable
{
	private final ArrayList items = new ArrayList();

	public int add(Chunk chunk)
	{
		items.add(chunk);
		return items.size() - 1;
	}

	public Object get(int index)
	{
		return items.get(index);
	}

	public int getCount()
	{
		return items.size();
	}

	public Iterator iterator()
	{
		return items.iterator();
	}

	public int indexOf(Chunk chunk)
	{
		return items.indexOf(chunk);
	}

	/**
	 * The index of the first chunk of the type, or -1.
	 */
	public int indexOfType(int type)
	{
		return indexOfType(0, type);
	}

	/**
	 * The index of the first chunk of the type at or after start, or -1.
	 */
	public int indexOfType(int start, int type)
	{
		for (int i = Math.max(start, 0); i < items.size(); i++)
		{
			if (((Chunk)items.get(i)).getChunkType() == type)
				return i;
		}
		return -1;
	}

	/**
	 * The first chunk of the type, or null.
	 */
	public Chunk findByType(int type)
	{
		int index = indexOfType(type);
		return index < 0 ? null : (Chunk)items.get(index);
	}

	/**
	 * Every chunk of the type, in order; empty when there is none.
	 */
	public RecordList filterByType(int type)
	{
		return filterByTypes(new int[] { type });
	}

	/**
	 * Every chunk of any of the types, in list order.
	 */
	public RecordList filterByTypes(int... types)
	{
		RecordList result = new RecordList();
		for (int i = 0; i < items.size(); i++)
		{
			Chunk chunk = (Chunk)items.get(i);
			for (int type : types)
			{
				if (chunk.getChunkType() == type)
				{
					result.add(chunk);
					break;
				}
			}
		}
		return result;
	}
}
