package com.aspose.diagram;

class NOTFunction extends FunctionFormula
{
    public NOTFunction()
    {
        // NOT formula entry; all behavior comes from FunctionFormula.
        super(1, "NOT", 0x4000001F);
    }
}
