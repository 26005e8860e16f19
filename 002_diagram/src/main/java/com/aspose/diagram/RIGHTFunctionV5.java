/*
 * Passes RIGHT and 0x40D0 to ConstantWithDataBase, either with a byte array and offset or without
 * them.
 */
package com.aspose.diagram;

class RIGHTFunctionV5 extends ConstantWithDataBase
{
    public RIGHTFunctionV5(byte[] bytes, int offset)
    {
        super(bytes, offset, "RIGHT", 0x40D0);
    }

    public RIGHTFunctionV5()
    {
        super("RIGHT", 0x40D0);
    }
}
