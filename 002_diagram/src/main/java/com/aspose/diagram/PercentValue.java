/*
 * Holds a numeric cell value. format converts the stored number with squareInchesToHectares at
 * precision 4 and prints it with no unit suffix. toBytes writes the tag byte 0x25 and then the
 * bytes of the stored number.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class PercentValue extends NumberValue
{
	public PercentValue(byte[] data, int startIndex) throws Exception
	{
		super(data, startIndex);
	}

        @Override
	public String format(String... params)
	{
		double val = ValueConverter.squareInchesToHectares(super.getValue(), 4);
		return CharRepeater.format("{0}", new Object[]{ValueConverter.formatNumber(val)});
	}

        @Override
	public byte[] toBytes() throws Exception
	{
		// The array is sized by getLength, and the value bytes start at offset 1 after the tag.
		// getLength must therefore be at least one more than the byte count of the value.
		byte[] result = new byte[getLength()];
		result[0] = 0x25; //'%'
		byte[] bytes = ByteReader.getBytes(super.getValue());
		System.arraycopy(bytes, 0, result, 1, bytes.length);
		return result;
	}
}
