package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

class ThemeValueRecord extends ConstantWithIdBase {

	public ThemeValueRecord(byte[] data, int pos) throws Exception {
		super(data, pos, "THEMEVAL", 0x4000010f);

	}

	public ThemeValueRecord() {
		super("THEMEVAL", 0x4000010f);
	}

	/**
	 * Property Tag.
	 * 
	 * @return byte
	 */
	@Override
	protected byte tokenType() {
		return 123;
	}

	@Override
	public byte[] toBytes() {
		// Code 1 is written as a fixed 5-byte token with tag 122 and no argument count. Every
		// other code is written as tag, code and argument count.
		if (getCode() == 1) {
			byte[] data = new byte[5];
			data[0] = 122;
			System.arraycopy(ByteConverter.getBytes(0x400000db), 0, data, 1, 4);
			return data;
		} else {
			byte[] data = new byte[getSize()];
			data[0] = tokenType();
			System.arraycopy(ByteConverter.getBytes(getCode()), 0, data, 1, 4);
			System.arraycopy(ByteConverter.getBytes(getArgCount()), 0, data, 5, 4);
			return data;
		}
	}
}
