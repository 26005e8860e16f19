package com.aspose.diagram;

/**
 * Class DOCLASTSAVEFunction.
 * 
 */
class DOCLASTSAVEFunction extends FunctionFormula {
	/**
	 * Constructor.
	 */
	public DOCLASTSAVEFunction() {
		super(0, "DOCLASTSAVE", 0x400000a9);

	}

	/**
	 * Property Tag.
	 * 
	 * @return byte
	 */
	@Override
	protected byte getTag() {
		// This is the same tag byte that THEMEVALFunction writes for one argument.
		return 122;
	}
}
