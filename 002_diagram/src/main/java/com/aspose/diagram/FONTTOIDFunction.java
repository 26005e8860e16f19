package com.aspose.diagram;

class FONTTOIDFunction extends FunctionFormula
{
    public FONTTOIDFunction()
    {
        super(1, "FONTTOID", 0x400000E8);
    }

    @Override
    protected byte getTag()
    {
        // Returns tag byte 0x7a, the same one LUMFunction uses.
        return 0x7a;
    }
}
