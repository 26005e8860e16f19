package com.aspose.diagram;

/**
 * Both constructors must pass the same name and code, 0x4080.
 */
class IndexFunction extends ConstantWithDataBase
{

    public IndexFunction(byte[] data, int offset)
    {
        super(data, offset, "INDEX", 0x4080);
    }


    public IndexFunction()
    {
        super("INDEX", 0x4080);
    }
}
