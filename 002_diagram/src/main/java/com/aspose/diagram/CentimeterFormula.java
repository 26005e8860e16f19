/*
 * Numeric cell value shown with a "C" suffix. The double constructor stores picasToInches(src, 4),
 * and format converts the stored value back with inchesToPicas(..., 4) before printing it. toBytes
 * writes tag byte 54 followed by the bytes of the stored double.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class CentimeterFormula extends NumberValue {

	public CentimeterFormula(byte[] buffer, int mark) throws Exception {
		super(buffer, mark);
	}

	public CentimeterFormula(double src) {
		super(0.0);

		setValue(ValueConverter.picasToInches(src, 4));
	}

	public String format(String... args) {
		double v = ValueConverter.inchesToPicas(getValue(), 4);
		return CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(v), "C"});
	}

	@Override
	public byte[] toBytes() throws Exception {
		byte[] arr = new byte[getLength()];
		// The first byte is the type tag, and the double's bytes start at offset 1, so getLength()
		// must cover one byte plus the double.
		arr[0] = 54;

		byte[] b = ByteReader.doubleToBytes(getValue());
		System.arraycopy(b, 0, arr, 1, b.length);
		return arr;
	}
}
