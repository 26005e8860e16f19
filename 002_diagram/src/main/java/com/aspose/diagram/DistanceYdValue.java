package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class DistanceYdValue extends NumberValue
{
	public DistanceYdValue(byte[] data, int startIndex) throws Exception
	{
		super(data, startIndex);
	}

	/**
	 * The value is stored in inches, so 2 yards is kept as 72.
	 */
	public DistanceYdValue(double val)
	{
            super(0.0);
		super.setValue(ValueConverter.yardsToInches(val, 4));
	}

        @Override
	public String format(String... params)
	{
		double val = ValueConverter.inchesToYards(super.getValue(), 4);
		return CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(val), "YD"});
	}

        @Override
	public byte[] toBytes() throws Exception
	{
		byte[] result = new byte[getLength()];
		// Serialized as tag 0x4B ('K') followed by the inch value's bytes. format
		// converts the value back to yards and adds a YD suffix.
		result[0] = 0x4B; //'K'
		byte[] bytes = ByteReader.getBytes(getValue());
		System.arraycopy(bytes, 0, result, 1, bytes.length);
		return result;
	}
}
