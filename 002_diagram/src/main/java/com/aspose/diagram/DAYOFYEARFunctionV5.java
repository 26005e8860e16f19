/*
 * DAYOFYEAR as a ConstantWithDataBase token, read from bytes at an index or built empty.
 */
package com.aspose.diagram;

class DAYOFYEARFunctionV5 extends ConstantWithDataBase {

    public DAYOFYEARFunctionV5(byte[] data, int index) {
        super(data, index, "DAYOFYEAR", 16534);
    }

    public DAYOFYEARFunctionV5() {
        super("DAYOFYEAR", 16534);
    }
}
