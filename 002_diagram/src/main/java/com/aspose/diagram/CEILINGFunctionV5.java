/*
 * Names CEILING with code 16479, built from bytes at an offset or with none.
 */
package com.aspose.diagram;

class CEILINGFunctionV5 extends ConstantWithDataBase {
    public CEILINGFunctionV5(byte[] data, int offset) {
        super(data, offset, "CEILING", 16479);
    }

    public CEILINGFunctionV5() {
        super("CEILING", 16479);
    }
}
