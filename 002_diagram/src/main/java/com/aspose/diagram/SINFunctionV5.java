/*
 * Supplies the fixed SIN count, name and code to FormulaFunction.
 */
package com.aspose.diagram;

class SINFunctionV5 extends FormulaFunction
{
    public SINFunctionV5()
    {
        super(1, "SIN", 16422);
    }
}
