package com.aspose.diagram;

class SHEETREFFunction extends FunctionToken
{
    public SHEETREFFunction(byte[] bytes, int offset) throws Exception
    {
        // 0x400000E9 is bit 30 plus 233; both constructors use the same id.
        super(bytes, offset, "SHEETREF", 0x400000E9);
    }

    public SHEETREFFunction()
    {
        super("SHEETREF", 0x400000E9);
    }

    @Override
    protected byte tokenType()
    {
        return 123;
    }
}
