package com.aspose.diagram;

class FontToIdFormula extends ConstantBase
{
    public FontToIdFormula()
    {
        super(1, "FONTTOID", 0x400000E8);
    }

    @Override
    protected byte getTag()
    {
        // Returns tag byte 0x7a, the same one LumFormula uses.
        return 0x7a;
    }
}
