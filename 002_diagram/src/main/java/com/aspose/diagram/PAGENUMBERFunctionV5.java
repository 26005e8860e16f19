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
		// The version 5 layout is a '{' byte, then the start as one byte, then the two-byte code.
		byte[] toBytes = new byte[getLength()];
		toBytes[0] = (byte)'{';
		toBytes[1] = (byte)getStart();
		System.arraycopy(ByteConverter.getBytes((short)16568), 0, toBytes, 2, 2);
		return toBytes;
	}
}
