/*
 * Constant LOOKUP with code 16511, made with or without a byte buffer and position.
 */
package com.aspose.diagram;

class LOOKUPFunctionV5 extends ConstantWithDataBase
{
    public LOOKUPFunctionV5(byte[] data, int pos)
    {
        super(data, pos, "LOOKUP", 16511);
    }

    public LOOKUPFunctionV5()
    {
        super("LOOKUP", 16511);
    }
}
