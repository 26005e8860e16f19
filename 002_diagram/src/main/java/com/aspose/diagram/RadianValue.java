/*
 * A numeric value in radians. format rounds it to four decimal places and appends "RAD". toBytes
 * writes type byte 83 followed by the value's bytes.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.MathHelper;

class RadianValue extends NumberValue
{
	public RadianValue(byte[] data, int offset) throws Exception {
		super(data, offset);
	}

	public RadianValue(double value) {
		super(value);
	}

	@Override
	public String format(String... args) {
		double rounded = MathHelper.round(this.getValue(), 4);
		return CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(rounded), "RAD"});
	}

	@Override
	public byte[] toBytes() throws Exception {
		// The buffer size comes from getLength. It must exceed the double's byte count by at least
		// one, or the copy below fails.
		byte[] bytes = new byte[this.getLength()];
		// type byte followed by the double value
		bytes[0] = 83;
		byte[] valueBytes = ByteReader.getBytes(this.getValue());
		System.arraycopy(valueBytes, 0, bytes, 1, valueBytes.length);
		return bytes;
	}
}
