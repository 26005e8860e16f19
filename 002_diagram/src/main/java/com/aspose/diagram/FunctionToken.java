/*
 * Represents a function call token in a binary formula as a 9-byte record: a type byte, the
 * argument count and a function code. It can be parsed from a byte array or built from a name and
 * code, rendered as name(args), or serialized with toBytes.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.ByteConverter;

class FunctionToken extends IntRange {
	private String functionName = "";

	protected String getFunctionName() {
		return functionName;
	}

	private int functionCode;

	protected int getFunctionCode() {
		return functionCode;
	}

	/**
	 * The argument count is the start: the 4-byte int at bytes 1 to 4 of the token.
	 */
	public int getArgCount() {
		return getStart();
	}

	public void setArgCount(int value) {
		setStart(value);
	}

	/**
	 * Because this is protected, a subclass can override it to change the first byte that toBytes
	 * writes.
	 */
	protected byte tokenType() {
		return (byte) 0x81;
	}

	public FunctionToken(byte[] data, int offset, String functionName, int functionCode) throws Exception {
		// Only the argument count comes from data; the caller supplies the name and code, and the
		// length is fixed at 9 bytes.
		super(ByteReader.readInt(data, offset + 1), 9);
		this.functionName = functionName;
		this.functionCode = functionCode;
	}

	public FunctionToken(String functionName, int functionCode) {
		super(0, 9);
		this.functionName = functionName;
		this.functionCode = functionCode;
	}

	public FunctionToken(int formulaID, String functionName, int functionCode) {
		super(0, formulaID);
		this.functionName = functionName;
		this.functionCode = functionCode;

	}

	@Override
	public String format(String... operands) {
		String ops = "";
		for (int i = 0; i < operands.length; i++)
			ops += CharRepeater.format("{0}{1}", new Object[] { operands[i], i == operands.length - 1 ? "" : "," });
		return CharRepeater.format("{0}({1})", new Object[] { this.getFunctionName(), ops });
	}

	// layout: token type byte, 4-byte argument count (the start), 4-byte function code
	@Override
	public byte[] toBytes() {
		byte[] buff = new byte[this.getLength()];
		buff[0] = tokenType();
		System.arraycopy(ByteConverter.getBytes(this.getStart()), 0, buff, 1, 4);
		System.arraycopy(ByteConverter.getBytes(this.functionCode), 0, buff, 5, 4);
		return buff;
	}
}
