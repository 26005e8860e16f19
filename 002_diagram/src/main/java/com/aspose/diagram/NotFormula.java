package com.aspose.diagram;

class NotFormula extends ConstantBase
{
    public NotFormula()
    {
        // NOT formula entry; all behavior comes from ConstantBase.
        super(1, "NOT", 0x4000001F);
    }
}
