package com.aspose.diagram;

class RunMacroFunction extends ConstantWithIdBase {
	/**
	 * Both constructors pass the same name and id, so parsed and new RUNMACRO instances agree.
	 */
	public RunMacroFunction(byte[] bytes, int offset) throws Exception {
		super(bytes, offset, "RUNMACRO", 0x400000C7);
	}

	public RunMacroFunction() {
		super("RUNMACRO", 0x400000C7);
	}
}
