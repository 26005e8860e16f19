package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class RadialValueCell extends NumberValue
{
	public RadialValueCell(byte[] data, int index) throws Exception
	{
		super(data, index);
	}

	/**
	 * Stores inchesToPicas(whole + feetToInches(part)), with 4 passed to both conversions.
	 * format splits the value back into these two parts.
	 */
	public RadialValueCell(double whole, double part)
	{
		super(0.0);
		double inches = whole + ValueConverter.feetToInches(part, 4);
		inches = ValueConverter.inchesToPicas(inches, 4);
		this.setValue(inches);
	}

	@Override
	public String format(String... formatOptions)
	{
		double picas = ValueConverter.picasToInches(getValue(), 4);
		// The cast truncates toward zero, so a negative value keeps its sign in both parts.
		double whole = (int) picas;
		double part = ValueConverter.inchesToFeet(picas - whole, 4);
		return (CharRepeater.format("{0}{1}{2}", ValueConverter.formatNumber(whole), "C", ValueConverter.formatNumber(part)));
	}

	@Override
	public byte[] toBytes() throws Exception
	{
		byte[] data = new byte[getLength()];

		// Byte 0 is the type tag 52 and the value bytes follow it. getLength() must be at least 1
		// plus their length.
		data[0] = 52;
		byte[] buffer = ByteReader.getBytes(getValue());
		System.arraycopy(buffer, 0, data, 1, buffer.length);

		return data;
	}
}
