/*
 * Formats its arguments by joining them with commas through CharRepeater.join; the array size it
 * is given is kept in a field.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class ArrayFormatter extends IntRange
{
	private int size;

	public ArrayFormatter(int arraySize)
	{
		super(3);
		this.size = arraySize;
	}

	@Override
	public String format(String... args)
	{
		return CharRepeater.join(",", args);
	}
}
