/*
 * Holds a number that prints as the formatted number followed by "DL" and serializes as a tag byte
 * followed by the double's bytes.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class DecimalLengthValue extends NumberValue {

	public DecimalLengthValue(double value) {
		super(value);
	}

	@Override
	public String format(String ... params) {
		return CharRepeater.format("{0}{1}", new Object[] {ValueConverter.formatNumber(getValue()), "DL"});		
	}

	@Override
	public byte[] toBytes() throws Exception {
		byte[] result = new byte[getLength()];
		// The double is copied from index 1, so getLength() must leave room for one tag byte plus
		// the double.
		result[0] = 0x40;
		byte[] target = ByteReader.toBytes(getValue());
		System.arraycopy(target, 0, result, 1, target.length);
		return result;
	}

}
