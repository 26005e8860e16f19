/*
 * Less-or-equal operator token: formats as a<=b and serializes with tag 10 in byte 0.
 */
package com.aspose.diagram;

class LessEqualFormula extends PlusOperator {

	@Override
	public String format(String... operands) {
		return com.aspose.diagram.CharRepeater.format("{0}<={1}", operands);
	}

	@Override
	public byte[] toBytes() {
		byte[] f = new byte[this.getLength()];
		f[0] = 10;
		return f;
	}
}
