package com.aspose.diagram;

class NAMEFunction extends FunctionToken {
	public NAMEFunction(final byte[] chunk, final int position) throws Exception { 
		super(chunk, position,"NAME", 0x400000C0);
	}
	public NAMEFunction() { 
		super("NAME", 0x400000C0);
	}
	@Override
	protected byte tokenType() {
		// Token byte 0x7B, the same byte that PAGENAMEFunction uses.
		return (byte)0x7B;
	}
}
