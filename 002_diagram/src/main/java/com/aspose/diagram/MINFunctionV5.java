/*
 * MIN function built from data at an offset, or from name and code alone; 16394 is 0x400A.
 */
package com.aspose.diagram;

class MINFunctionV5 extends ConstantWithDataBase {


    public MINFunctionV5(byte[] data, int offset) {
        super(data, offset, "MIN", 16394);
    }

    public MINFunctionV5() {
        super("MIN", 16394);
    }
}
