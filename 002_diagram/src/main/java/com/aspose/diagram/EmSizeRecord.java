/*
 * Stores a number converted with ValueConverter.minutesToDays and formats it back through
 * daysToMinutes with the suffix "EM".
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class EmSizeRecord extends NumberValue
{
	public EmSizeRecord(byte[] buffer, int offset) throws Exception
	{
		super(buffer, offset);
	}

	public EmSizeRecord(double value)
	{
		super(0.0);
		setValue(ValueConverter.minutesToDays(value, 4));
	}

	@Override
	public String format(String... arguments)
	{
		double minutes = ValueConverter.daysToMinutes(this.getValue(), 4);
		return CharRepeater.format("{0}{1}", ValueConverter.formatNumber(minutes), "EM");
	}
	
	@Override
	public byte[] toBytes() throws Exception
	{
		// Byte 0 holds the tag 0x2e; the value's double bytes follow from offset 1.
		byte[] data = new byte[this.getLength()];
		data[0] = 0x2e;
		byte[] valueBytes = ByteReader.doubleToBytes(this.getValue());
		System.arraycopy(valueBytes, 0, data, 1, valueBytes.length);
		return data;
	}
}
