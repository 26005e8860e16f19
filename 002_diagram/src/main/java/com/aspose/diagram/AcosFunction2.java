package com.aspose.diagram;

/**
 * Formula function named ACOS, built from fixed constructor values.
 */
class AcosFunction2 extends FormulaFunction
{
    public AcosFunction2()
    {
        super(1, "ACOS", 0x4058);
    }
}	//AcosFunction2
