package com.aspose.diagram;

class PointAlongPathFunction extends ConstantWithDataBase {
	/**
	 * Represents the visio POINTALONGPATH function
	 */
	
	// ---- Methods
	public PointAlongPathFunction(byte[] buff, int index) {
		// Reads from buff at index. The no-argument form below uses the same name and code.
		super(buff, index, "POINTALONGPATH", (int) 0x40EF);
	}
	
	public PointAlongPathFunction() {
	    super("POINTALONGPATH", (int) 0x40EF);	    
	}
}
