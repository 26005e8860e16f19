/*
 * Holds a start and an end integer and writes them as a fixed-size byte record with a marker byte
 * before each value, while format joins the given strings with commas.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;

class ArcPayload extends IntRange
{
	// fields
	private int startValue = 0;
	private int endValue = 0;

	public ArcPayload()
	{
		super(10);
	}

	// methods
	
	/**
	 Sets start value.
	 
	 @param value Start value.
	*/
	public void setStartValue(int value)
	{
		startValue = value;
	}

	/**
	 Sets end value.
	 
	 @param value End value.
	*/
	public void setEndValue(int value)
	{
		endValue = value;
	}


	@Override
	public String format(String... values)
	{
		return CharRepeater.join(",", values);
	}

	@Override
	public byte[] toBytes()
	{
		// Offsets 0 and 5 hold marker bytes, 1–4 the start value and 6–9 the end value, which is
		// ten bytes, the count passed to the base constructor.
		byte[] b = new byte[getLength()];
		b[0] = (byte)0xa2;
		System.arraycopy(ByteConverter.getBytes(startValue), 0, b, 1, 4);
		b[5] = (byte)0xa0;
		System.arraycopy(ByteConverter.getBytes(endValue), 0, b, 6, 4);
		return b;
	}
}
