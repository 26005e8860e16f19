package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

class THEMEVALFunction extends FunctionToken {

	public THEMEVALFunction(byte[] data, int pos) throws Exception {
		super(data, pos, "THEMEVAL", 0x4000010f);

	}

	public THEMEVALFunction() {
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
		// One argument is written as a fixed 5-byte token with tag 122 and no argument count.
		// Any other count is written as tag, argument count and function code.
		if (getArgCount() == 1) {
			byte[] data = new byte[5];
			data[0] = 122;
			System.arraycopy(ByteConverter.getBytes(0x400000db), 0, data, 1, 4);
			return data;
		} else {
			byte[] data = new byte[getLength()];
			data[0] = tokenType();
			System.arraycopy(ByteConverter.getBytes(getArgCount()), 0, data, 1, 4);
			System.arraycopy(ByteConverter.getBytes(getFunctionCode()), 0, data, 5, 4);
			return data;
		}
	}
}
