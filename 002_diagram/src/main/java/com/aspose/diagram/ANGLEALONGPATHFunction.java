/*
 * Declares the ANGLEALONGPATH function token, built from bytes at an offset or empty, with code
 * 0x400000F0.
 */
package com.aspose.diagram;

class ANGLEALONGPATHFunction extends FunctionToken {

    public ANGLEALONGPATHFunction(byte[] data, int offset) throws Exception {
        super(data, offset, "ANGLEALONGPATH", 0x400000F0);
    }

    public ANGLEALONGPATHFunction() {
        super("ANGLEALONGPATH", 0x400000F0);
    }

}
