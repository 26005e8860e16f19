package com.aspose.diagram;

/**
 * Formula function named _MARKER, built from fixed constructor values.
 */
class MarkerFunction2 extends FormulaFunction
{
    public MarkerFunction2()
    {
        super(1, "_MARKER", 0x4032);
    }
}	//MarkerFunction2
