package com.aspose.diagram;

/**
 * SATDIFF formula function, defined only by its fixed constructor constants.
 */
class SatDiffFunction extends FormulaFunction
{
    public SatDiffFunction()
    {
        super(2, "SATDIFF", 16608);
    }
}
