/*
 * Passes RUNMACRO and 16583 to ConstantWithDataBase, either with a byte array and position or
 * without them.
 */
package com.aspose.diagram;

class RUNMACROFunctionV5 extends ConstantWithDataBase {
    public RUNMACROFunctionV5(byte[] data, int pos) {
        super(data, pos, "RUNMACRO", 16583);
    }

    public RUNMACROFunctionV5() {
        super("RUNMACRO", 16583);
    }

}
