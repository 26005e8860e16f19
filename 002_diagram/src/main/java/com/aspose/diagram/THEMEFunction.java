package com.aspose.diagram;

class THEMEFunction extends FunctionFormula
{
    public THEMEFunction()
    {
        // (1 << 30) | 219 is 0x400000DB.
        super(1, "THEME", (1 << 30) | 219);
    }

    @Override
    protected byte getTag()
    {
        // Overrides the function type byte for this function. CONTAINERCOUNTFunction and
        // SHEETREFFunction return 123 instead.
        return 122;
    }
}
