/*
 * Formula token wrapping a RecordSource reference. It formats the reference in braces and
 * serializes it after tag byte 95.
 */
package com.aspose.diagram;

class ReferenceFormula extends IntRange {
	private com.aspose.diagram.internal.system.RecordSource reference;

	public ReferenceFormula(byte[] values, int startIndex) {
		super(17);
		this.reference = new com.aspose.diagram.internal.system.RecordSource(
				ByteReader.readBytes(values, startIndex + 1));
	}

	public ReferenceFormula(com.aspose.diagram.internal.system.RecordSource reference) {
		super(17);
		this.reference = reference;
	}

	@Override
	public String format(String... operands) {
		return "{" + this.reference.toString() + "}";
	}

	@Override
	public byte[] toBytes() {
		byte[] f = new byte[this.getLength()];
		f[0] = 95;
		byte[] temp = this.reference.toByteArray();
		System.arraycopy(temp, 0, f, 1, temp.length);
		return f;
	}
}
