package com.aspose.diagram;

class SheetRefFunction extends ConstantWithIdBase
{
    public SheetRefFunction(byte[] bytes, int offset) throws Exception
    {
        // 0x400000E9 is bit 30 plus 233; both constructors use the same id.
        super(bytes, offset, "SHEETREF", 0x400000E9);
    }

    public SheetRefFunction()
    {
        super("SHEETREF", 0x400000E9);
    }

    @Override
    protected byte getFunctionType()
    {
        return 123;
    }
}
