/*
 * Function-call formula token that formats as name(operands) and serializes as a 0x80 tag followed
 * by its 4-byte function code.
 */
package com.aspose.diagram;

class FunctionFormula extends IntRange {

	private String text = "";
	private int code;

	@Override
	public String format(String... operands) {
		String str = "";
		// Operands are joined with commas and no trailing comma: name f with "1" and "2" gives
		// f(1,2).
		for (int i = 0; i < operands.length; i++) {
			str += com.aspose.diagram.CharRepeater
					.format("{0}{1}", operands[i], i == operands.length - 1 ? "" : ",");
		}
		return com.aspose.diagram.CharRepeater.format("{0}({1})", getName(), str);
	}

	public FunctionFormula(int len, String text, int code) {
		super(len, 5);
		this.text = text;
		this.code = code;
	}

	@Override
	public byte[] toBytes() {
		// Bytes 1 to 4 hold the code, and any further bytes up to getLength stay zero.
		byte[] f = new byte[this.getLength()];
		f[0] = getTag();
		System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(code), 0, f, 1, 4);
		return f;
	}

	protected String getName() {
		return this.text;
	}

	protected byte getTag() {
		return (byte) 0x80;
	}
}
