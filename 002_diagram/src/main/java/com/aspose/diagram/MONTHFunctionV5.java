/*
 * MONTH function built from data at an index, or from name and code 16531, which is 0x4093.
 */
package com.aspose.diagram;

class MONTHFunctionV5 extends ConstantWithDataBase
{
    public MONTHFunctionV5(byte[] data, int index) {
        super(data, index, "MONTH", 16531);
    }

    public MONTHFunctionV5() {
        super("MONTH", 16531);
    }
}
