package com.aspose.diagram;

/**
 * POW formula function, defined only by its fixed constructor constants.
 */
class PowFunction extends FunctionFormula
{
    public PowFunction()
    {
        super(2, "POW", 1073741840);
    }
}
