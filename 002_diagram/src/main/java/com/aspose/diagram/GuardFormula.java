package com.aspose.diagram;

/**
 * Formula function named GUARD; all its behaviour comes from FormulaFunction.
 */
class GuardFormula extends FormulaFunction
{
    public GuardFormula()
    {
        super(1, "GUARD", 0x4041);
    }
}
