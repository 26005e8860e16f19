/*
 * MINUTE function built from a buffer and offset, or from name and code 16528, which is 0x4090.
 */
package com.aspose.diagram;

class MINUTEFunctionV5 extends ConstantWithDataBase
{
    public MINUTEFunctionV5(byte[] buffer, int offset)
    {
        super(buffer, offset, "MINUTE", 16528);
    }

    public MINUTEFunctionV5()
    {
        super("MINUTE", 16528);
    }
}
