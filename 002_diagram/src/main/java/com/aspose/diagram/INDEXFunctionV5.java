/*
 * Both constructors give ConstantWithDataBase the name INDEX and code 0x4080 (16512); the first
 * also passes a byte array and an offset into it.
 */
package com.aspose.diagram;

class INDEXFunctionV5 extends ConstantWithDataBase
{

    public INDEXFunctionV5(byte[] data, int offset)
    {
        super(data, offset, "INDEX", 0x4080);
    }


    public INDEXFunctionV5()
    {
        super("INDEX", 0x4080);
    }
}
