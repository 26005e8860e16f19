package com.aspose.diagram;

class PowFormula extends FormulaFunction
{
    /**
     * POW formula entry; all behavior comes from FormulaFunction.
     */
    public PowFormula()
    {
        super(2, "POW", 0x4010);
    }
}
