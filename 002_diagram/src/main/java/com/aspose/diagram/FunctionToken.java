package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.ByteConverter;

class FunctionToken extends IntRange {
	private String functionName = "";

	protected String getFunctionName() {
		return functionName;
	}

	private int argCount;

	protected int getArgCount() {
		return argCount;
	}

	protected byte tokenType() {
		return (byte) 0x81;
	}

	public FunctionToken(byte[] data, int offset, String functionName, int argCount) throws Exception {
		// The start is read as a 4-byte int right after the type byte at offset. This mirrors
		// bytes 1 to 4 in toBytes.
		super(ByteReader.readInt(data, offset + 1), 9);
		this.functionName = functionName;
		this.argCount = argCount;
	}

	public FunctionToken(String functionName, int argCount) {
		super(0, 9);
		this.functionName = functionName;
		this.argCount = argCount;
	}

	public FunctionToken(int formulaID, String functionName, int argCount) {
		super(0, formulaID);
		this.functionName = functionName;
		this.argCount = argCount;

	}

	@Override
	public String format(String... operands) {
		String ops = "";
		for (int i = 0; i < operands.length; i++)
			ops += CharRepeater.format("{0}{1}", new Object[] { operands[i], i == operands.length - 1 ? "" : "," });
		return CharRepeater.format("{0}({1})", new Object[] { this.getFunctionName(), ops });
	}

	// layout: token type byte, 4-byte start, 4-byte argument count
	@Override
	public byte[] toBytes() {
		// getLength() must be at least 9: one type byte plus two 4-byte ints. Otherwise the copies
		// below go out of bounds.
		byte[] buff = new byte[this.getLength()];
		buff[0] = tokenType();
		System.arraycopy(ByteConverter.getBytes(this.getStart()), 0, buff, 1, 4);
		System.arraycopy(ByteConverter.getBytes(this.argCount), 0, buff, 5, 4);
		return buff;
	}
}
