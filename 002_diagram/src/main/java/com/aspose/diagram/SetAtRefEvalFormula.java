package com.aspose.diagram;

class SetAtRefEvalFormula extends ConstantBase
{
    public SetAtRefEvalFormula()
    {
        // Only these constructor values set this function apart.
        super(1, "SETATREFEVAL", 1073742042);
    }
}
