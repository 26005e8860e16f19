package com.aspose.diagram;

/**
 * ISERRVALUE and its code are fixed here. There is no behaviour beyond the constructor.
 */
class IsErrValueFunction2 extends FormulaFunction
{

    public IsErrValueFunction2()
    {
        super(1, "ISERRVALUE", 0x4056);
    }
}
