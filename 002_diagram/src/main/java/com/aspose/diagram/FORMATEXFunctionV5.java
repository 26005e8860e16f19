/*
 * A FORMATEX item with the number 16538, read from data or built without it.
 */
package com.aspose.diagram;

class FORMATEXFunctionV5 extends ConstantWithDataBase {

    public FORMATEXFunctionV5(byte[] data, int size) {
        super(data, size, "FORMATEX", 16538);
    }

    public FORMATEXFunctionV5() {
        super("FORMATEX", 16538);
    }
}
