package com.aspose.diagram;

class DecimalSepFunction extends FormulaFunction
{
    public DecimalSepFunction()
    {
        // This class holds no state. It only passes DECIMALSEP, the leading 0 and its code to the
        // base.
        super(0, "DECIMALSEP", 0x40C6);
    }
}
