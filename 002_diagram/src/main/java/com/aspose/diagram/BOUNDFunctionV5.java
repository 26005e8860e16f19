/*
 * Builds a ConstantWithDataBase named BOUND with code 0x40d3, either from a buffer and offset or
 * with neither.
 */
package com.aspose.diagram;

class BOUNDFunctionV5 extends ConstantWithDataBase {
    public BOUNDFunctionV5(byte[] buffer, int offset) {
        super(buffer, offset, "BOUND", 0x40d3);
    }

    public BOUNDFunctionV5() {
        super("BOUND", 0x40d3);
    }
}
