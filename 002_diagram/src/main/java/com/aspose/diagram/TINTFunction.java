/*
 * Declares the TINT formula function, whose behaviour all comes from FunctionFormula.
 */
package com.aspose.diagram;

class TINTFunction extends FunctionFormula
{
    public TINTFunction()
    {
        super(2, "TINT", 1073742044);
    }
}
