package com.aspose.diagram;

class LocalFormulaExistsFormula extends FormulaFunction
{
    public LocalFormulaExistsFormula()
    {
        // LOCALFORMULAEXISTS formula entry; all behavior comes from FormulaFunction.
        super(1, "LOCALFORMULAEXISTS", 0x40C9);
    }
}
