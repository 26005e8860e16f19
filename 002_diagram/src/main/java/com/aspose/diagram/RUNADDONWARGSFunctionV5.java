/*
 * Passes 2, the name RUNADDONWARGS and a code to FormulaFunction.
 */
package com.aspose.diagram;

class RUNADDONWARGSFunctionV5 extends FormulaFunction
{
    public RUNADDONWARGSFunctionV5()
    {
        super(2, "RUNADDONWARGS", 16505);
    }
}
