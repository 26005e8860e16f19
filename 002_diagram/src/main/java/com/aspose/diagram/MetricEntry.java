package com.aspose.diagram;

/**
 * One metric of an ink (ISF) metric table, as IsfParser reads it: the property it describes
 * (kind), its smallest and largest value, its unit byte and its resolution.
 */
class MetricEntry
{
	private int kind;
	private int first;
	private int second;
	private byte flags;
	private float value;

	void setKind(int value)
	{
		kind = value;
	}

	void setFirst(int value)
	{
		first = value;
	}

	void setSecond(int value)
	{
		second = value;
	}

	void setFlags(byte value)
	{
		flags = value;
	}

	void setValue(float value)
	{
		this.value = value;
	}
}
