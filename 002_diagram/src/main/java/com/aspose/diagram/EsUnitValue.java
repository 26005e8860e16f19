/*
 * Keeps an ES-unit number internally in days. The double constructor converts seconds to days, and
 * format converts back and appends "ES".
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class EsUnitValue extends NumberValue {
	public EsUnitValue(byte[] data, int offset) throws Exception {
		super(data, offset);
	}

	public EsUnitValue(double value) {
		super(0.0D);
		this.setValue(ValueConverter.secondsToDays(value, 4));
	}

	@Override
	public String format(String... arg0) {
		double esecs = ValueConverter.daysToSeconds(this.getValue(), 4);
		return CharRepeater.format("{0}{1}", new Object[] { ValueConverter.formatNumber(esecs), "ES" });
	}

	@Override
	public byte[] toBytes() throws Exception {
		byte[] bytes = new byte[this.getLength()];
		// The tag byte comes first, and the stored day value's double bytes follow from offset 1.
		bytes[0] = 47;
		byte[] vb = ByteReader.toDoubleBytes(this.getValue());
		System.arraycopy(vb, 0, bytes, 1, vb.length);
		return bytes;
	}
}
