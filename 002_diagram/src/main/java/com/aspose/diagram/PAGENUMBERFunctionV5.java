package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;

class PAGENUMBERFunctionV5 extends IntRange {

	public PAGENUMBERFunctionV5() {
		super(0, 4);
	}

	@Override
	public String format(String... ss) {
		return CharRepeater.format("{0}()", new Object[] {"PAGENUMBER"});
	}

	@Override
	public byte[] toBytes() {
		// The layout is a '{' byte, then the start as four bytes, then a fixed four-byte code.
		byte[] toBytes = new byte[getLength()];
		toBytes[0] = (byte)'{';
		System.arraycopy(ByteConverter.getBytes(getStart()), 0, toBytes, 1, 4);
		System.arraycopy(ByteConverter.getBytes(16568), 0, toBytes, 5, 4);
		return toBytes;
	}
}
