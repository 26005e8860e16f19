package com.aspose.diagram;

class LUMFunction extends FunctionFormula
{
    public LUMFunction()
    {
        super(1, "LUM", 0x4000008A);
    }

    @Override
    protected byte getTag()
    {
        // Returns tag byte 0x7a, the same one FONTTOIDFunction uses.
        return 0x7a;
    }
}
