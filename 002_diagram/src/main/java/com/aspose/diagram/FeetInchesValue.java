/*
 * A length held as one number: the constructor folds the feet into the inches, and format splits
 * the value back into whole feet and the remaining inches.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class FeetInchesValue
		extends NumberValue
{
	public FeetInchesValue(byte[] data, int start) throws Exception
	{
		super(data, start);
	}

	public FeetInchesValue(double feet, double inches)
	{
		super(0.0);

		this.setValue((ValueConverter.feetToInches(feet, 4) + inches));
	}

	@Override
	public String format(String... formats)
	{
		double feet = (int)ValueConverter.inchesToFeet(this.getValue(), 4);
		// Java's % keeps the sign, so 30 gives 6 and -30 gives -6; the int cast above truncates
		// the feet toward zero.
		double inches = this.getValue() % 12.0;

		return CharRepeater.format("{0}{1} {2}{3}", ValueConverter.formatNumber(feet), "FT", ValueConverter.formatNumber(inches), "IN");
	}

	@Override
	public byte[] toBytes() throws Exception
	{
		byte[] buffer = new byte[this.getLength()];
		buffer[0] = 67;

		byte[] data = ByteReader.getBytes(this.getValue());
		System.arraycopy(data, 0, buffer, 1, data.length);

		return buffer;
	}
}
