package com.aspose.diagram;

/**
 * ABS formula function, defined only by its fixed constructor constants.
 */
class AbsFunction extends FunctionFormula
{
    public AbsFunction()
    {
        super(1, "ABS", 1073741839);
    }
}
