package com.aspose.diagram;

class PageNameCell extends ConstantWithIdBase {
	public PageNameCell(final byte[] chunk, final int position) throws Exception { 
		super(chunk, position,"PAGENAME", 0x400000B7);}
	public PageNameCell() {
		super("PAGENAME", 0x400000B7);
	}
	@Override
	protected byte tokenType() {
		// Token byte 0x7B, the same byte that NameCell uses.
		return (byte)0x7B;
	}
}
