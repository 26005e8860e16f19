package com.aspose.diagram;

import java.util.ArrayList;

/**
 * One stroke description of an ink (ISF) stream, as IsfParser reads it: whether the strokes carry
 * their X and Y packets (markers 7 and 8 clear them), the button identifiers (after marker 6,
 * with their count), the stroke properties (after marker 11) and the other packet properties.
 */
class IndexGroup
{
	private boolean hasFirst = true;
	private boolean hasSecond = true;
	private int count;
	private ArrayList values = new ArrayList();
	private ArrayList flags = new ArrayList();
	private ArrayList indexes = new ArrayList();

	void setHasFirst(boolean value)
	{
		hasFirst = value;
	}

	void setHasSecond(boolean value)
	{
		hasSecond = value;
	}

	int getCount()
	{
		return count;
	}

	void setCount(int value)
	{
		count = value;
	}

	ArrayList getValues()
	{
		return values;
	}

	ArrayList getFlags()
	{
		return flags;
	}

	ArrayList getIndexes()
	{
		return indexes;
	}
}
