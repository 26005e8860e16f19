package com.aspose.diagram;

/**
 * FORMAT and its code are fixed here. There is no behaviour beyond the constructor.
 */
class FormatFunction2 extends FormulaFunction
{

    public FormatFunction2()
    {
        super(2, "FORMAT", 0x407C);
    }
}
