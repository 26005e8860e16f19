/*
 * Symbol USE, built either from raw data and its size or without data.
 */
package com.aspose.diagram;

class USEFunctionV5 extends ConstantWithDataBase {

    public USEFunctionV5(byte[] data, int size) {
        super(data, size, "USE", 16523);
    }

    public USEFunctionV5() {
        super("USE", 16523);
    }
}
