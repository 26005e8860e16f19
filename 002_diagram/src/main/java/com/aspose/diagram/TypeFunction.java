package com.aspose.diagram;

/**
 * Both constructors must pass the same name and code, 0x40BE.
 */
class TypeFunction extends ConstantWithDataBase
{

    public TypeFunction(byte[] data, int offset)
    {
        super(data, offset, "TYPE", 0x40BE);
    }


    public TypeFunction()
    {
        super("TYPE", 0x40BE);
    }
}
