package com.aspose.diagram;

/**
 * Formula function named COSH, built from fixed constructor values.
 */
class CoshFunction2 extends FormulaFunction
{
    public CoshFunction2()
    {
        super(1, "COSH", 0x4025);
    }
}	//CoshFunction2
