package com.aspose.diagram;

/**
 * Formula function named BITAND; all its behaviour comes from FormulaFunction.
 */
class BitAndFormula extends FormulaFunction
{
    public BitAndFormula()
    {
        super(2, "BITAND", 0x4020);
    }
}
