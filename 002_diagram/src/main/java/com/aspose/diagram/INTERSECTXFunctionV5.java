package com.aspose.diagram;

class INTERSECTXFunctionV5 extends FormulaFunction
{
    /**
     * Initializes a new instance of the INTERSECTXFunctionV5 class.
     */
    public INTERSECTXFunctionV5()
    {
        // The name and both numbers are fixed, so every instance carries the same values.
        super(6, "INTERSECTX", 16541);
    }
}
