/*
 * Numeric cell value printed with a "P" suffix. It is read from a buffer at a mark or built from a
 * double. toBytes writes tag byte 51 followed by the bytes of the stored double.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class PointFormula extends NumberValue {

	public PointFormula(byte[] buffer, int mark) throws Exception {
		super(buffer, mark);
	}

	/**
	 * Stores the value after scaleBySixth. format applies scaleBySix and appends "P".
	 */
	public PointFormula(double src) {
		super(0.0);

		setValue(ValueConverter.scaleBySixth(src, 4));
	}

	public String format(String... args) {
		double v = ValueConverter.scaleBySix(getValue(), 4);
		return CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(v), "P"});
	}

	@Override
	public byte[] toBytes() throws Exception {
		byte[] arr = new byte[getLength()];
		// The layout matches CentimeterFormula except for this tag byte.
		arr[0] = 51;

		byte[] b = ByteReader.doubleToBytes(getValue());
		System.arraycopy(b, 0, arr, 1, b.length);
		return arr;
	}
}
