package com.aspose.diagram;

class NameCell extends ConstantWithIdBase {
	public NameCell(final byte[] chunk, final int position) throws Exception { 
		super(chunk, position,"NAME", 0x400000C0);
	}
	public NameCell() { 
		super("NAME", 0x400000C0);
	}
	@Override
	protected byte tokenType() {
		// Token byte 0x7B, the same byte that PageNameCell uses.
		return (byte)0x7B;
	}
}
