package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class AngleValue extends NumberValue
{
	public AngleValue(byte[] data, int offset) throws Exception
	{
		super(data, offset);
	}

	public AngleValue(double radiansValue)
	{
		super(0.0);
		// The argument goes through degreesToRadiansRounded with 4 as the rounding argument before
		// it is stored.
		setValue(ValueConverter.degreesToRadiansRounded(radiansValue, 4));
	}

	@Override
	public String format(String... culture)
	{
		// Converts the stored value back with radiansToDegreesRounded and appends the AD suffix.
		double value = ValueConverter.radiansToDegreesRounded(getValue(), 4);
		return CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(value), "AD"});
	}

	@Override
	public byte[] toBytes() throws Exception
	{
		byte[] data = new byte[getLength()];
		// Byte 0 is the type tag and the value bytes follow from offset 1, so getLength() must cover
		// both.
		data[0] = 81;
		byte[] valParts = ByteReader.toBytes(getValue());
		System.arraycopy(valParts, 0, data, 1, valParts.length);

		return data;
	}
}
