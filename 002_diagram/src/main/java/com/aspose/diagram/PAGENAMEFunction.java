package com.aspose.diagram;

class PAGENAMEFunction extends FunctionToken {
	public PAGENAMEFunction(final byte[] chunk, final int position) throws Exception { 
		super(chunk, position,"PAGENAME", 0x400000B7);}
	public PAGENAMEFunction() {
		super("PAGENAME", 0x400000B7);
	}
	@Override
	protected byte tokenType() {
		// Token byte 0x7B, the same byte that NAMEFunction uses.
		return (byte)0x7B;
	}
}
