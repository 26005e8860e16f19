/*
 * Holds a type code and an int value, formats its arguments as a comma-joined list, and serializes
 * to a byte buffer of getLength() bytes.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;

class IntPairRecord extends IntRange
{
	private int type;
	private int value;

	public IntPairRecord(int type)
	{
		super(5);
		this.type = type;
	}

	public int getValue()
	{
		return this.value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	@Override
	public String format(String... args)
	{
		return CharRepeater.join(",", args);
	}

	@Override
	public byte[] toBytes()
	{
		byte[] buffer = new byte[getLength()];
		// The cast keeps only the low 8 bits of the type, so type 0x1FF is written as 0xFF.
		buffer[0] = (byte) this.type;
		// The value bytes go at offsets 1 to 4, so getLength() must be at least 5 for this copy to
		// fit.
		System.arraycopy(ByteConverter.toBytes(this.value), 0, buffer, 1, 4);
		return buffer;
	}
}
