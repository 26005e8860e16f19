/*
 * Names CY with code 16535, built from data at an index or with none.
 */
package com.aspose.diagram;

class CYFunctionV5 extends ConstantWithDataBase {
    public CYFunctionV5(byte[] data, int index) {
        super(data, index, "CY", 16535);
    }

    public CYFunctionV5() {
        super("CY", 16535);
    }
}
