package com.aspose.diagram;

class LumFormula extends ConstantBase
{
    public LumFormula()
    {
        super(1, "LUM", 0x4000008A);
    }

    @Override
    protected byte getTag()
    {
        // Returns tag byte 0x7a, the same one FontToIdFormula uses.
        return 0x7a;
    }
}
