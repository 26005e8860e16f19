/*
 * Passes 0, the name CATEGORY and code 16564 to FormulaFunction.
 */
package com.aspose.diagram;

class CATEGORYFunctionV5 extends FormulaFunction
{
    public CATEGORYFunctionV5()
    {
        super(0, "CATEGORY", 16564);
    }
}
