package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class KilometerValue extends NumberValue {

	public KilometerValue(byte[] data, int index) throws Exception {
		super(data, index);	
	}

	public KilometerValue(double value) {
		super(0.0);
		// The length is stored in inches. format converts it back with the same second argument,
		// 4, so reading and writing stay symmetric.
		setValue(ValueConverter.kilometersToInches(value, 4));
	}	
	
	@Override
	public String format(String ... params) {
		double value = ValueConverter.inchesToKilometers(getValue(), 4);
		return CharRepeater.format("{0}{1}", new Object[] {ValueConverter.formatNumber(value), "KM"});
	}

	@Override
	public byte[] toBytes() throws Exception {
		byte[] result = new byte[getLength()];
		// The first byte is the type tag and the double follows from offset 1, so getLength() must
		// be at least the double's length plus one.
		result[0] = 0x48;
		byte[] target = ByteReader.toBytes(getValue());
		System.arraycopy(target, 0, result, 1, target.length);
		return result;
	}	
	
}
