/*
 * Both constructors pass TYPE and 0x40BE to the base; one also passes data and an offset.
 */
package com.aspose.diagram;

class TYPEFunctionV5 extends ConstantWithDataBase
{

    public TYPEFunctionV5(byte[] data, int offset)
    {
        super(data, offset, "TYPE", 0x40BE);
    }


    public TYPEFunctionV5()
    {
        super("TYPE", 0x40BE);
    }
}
