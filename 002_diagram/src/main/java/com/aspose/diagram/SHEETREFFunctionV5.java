package com.aspose.diagram;

class SHEETREFFunctionV5 extends ConstantWithDataBase
{
    public SHEETREFFunctionV5(byte[] data, int pos)
    {
        super(data, pos, "SHEETREF", 16617);
    }

    public SHEETREFFunctionV5()
    {
        super("SHEETREF", 16617);
    }
}
