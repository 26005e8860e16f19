package com.aspose.diagram.pdf;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A map from int keys to int values that keeps the order keys were first added in, so entries
 * can also be read by position (character to glyph index, glyph id to index, glyph code to
 * character).
 */
public class IndexMap
{
	private final HashMap<Integer, Integer> values = new HashMap<Integer, Integer>();
	private final ArrayList<Integer> keys = new ArrayList<Integer>();

	/**
	 * The value of the key, or null when the key was never added.
	 */
	public Integer get(int key)
	{
		return values.get(Integer.valueOf(key));
	}

	/**
	 * Sets the value of the key; a new key goes after the existing ones.
	 */
	public void put(int key, int value)
	{
		if (values.put(Integer.valueOf(key), Integer.valueOf(value)) == null)
			keys.add(Integer.valueOf(key));
	}

	public int size()
	{
		return keys.size();
	}

	/**
	 * The key at the position, in the order keys were added.
	 */
	public int getKey(int index)
	{
		return keys.get(index).intValue();
	}

	/**
	 * The value of the key at the position.
	 */
	public int getValue(int index)
	{
		return values.get(keys.get(index)).intValue();
	}
}
