/*
 * Defines the POINTALONGPATH entry as a ConstantWithDataBase with code 0x40EF, read from a buffer
 * at an index or built empty.
 */
package com.aspose.diagram;

class POINTALONGPATHFunctionV5 extends ConstantWithDataBase {
	/**
	 * Represents the visio POINTALONGPATH function
	 */
	
	// ---- Methods
	public POINTALONGPATHFunctionV5(byte[] buff, int index) {
		super(buff, index, "POINTALONGPATH", (int) 0x40EF);
	}
	
	public POINTALONGPATHFunctionV5() {
	    super("POINTALONGPATH", (int) 0x40EF);	    
	}
}
