/*
 * Builds SHAPETEXT on ConstantWithDataBase: one constructor forwards bytes and offset with the
 * name and code 16581, the other only the name and code.
 */
package com.aspose.diagram;

class SHAPETEXTFunctionV5 extends ConstantWithDataBase {
    public SHAPETEXTFunctionV5(byte[] bytes, int offset) {
        super(bytes, offset, "SHAPETEXT", 16581);
    }

    public SHAPETEXTFunctionV5() {
        super("SHAPETEXT", 16581);
    }
}
