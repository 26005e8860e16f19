/*
 * Builds a ConstantWithDataBase named ANGLEALONGPATH, either from a buffer and index or with
 * neither; both constructors pass the same code, 0x40F0, so the two forms stay alike.
 */
package com.aspose.diagram;

class ANGLEALONGPATHFunctionV5 extends ConstantWithDataBase {
	/**
	 * Represents the visio ANGLEALONGPATH function
	 */
	
	// ---- Methods
	public ANGLEALONGPATHFunctionV5(byte[] buff, int index) {
		super(buff, index, "ANGLEALONGPATH", (int) 0x40F0);
	}
	
	public ANGLEALONGPATHFunctionV5() {
	    super("ANGLEALONGPATH", (int) 0x40F0);	    
	}
	
}
