/*
 * Formats key parts with the pattern "{0}-{1}" and serializes to a zeroed byte array of
 * getLength() bytes whose first byte is 0x04.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class CompositeKeyBuilder extends PlusOperator {
	@Override
	public String format(String... parts) {
		return CharRepeater.format("{0}-{1}", parts);
	}

	@Override
	public byte[] toBytes() {
		byte[] stream = new byte[getLength()];
		stream[0] = 0x04;
		return stream;
	}
}
