/*
 * Passes 0, the name RAND and a fixed code to FormulaFunction.
 */
package com.aspose.diagram;

class RANDFunctionV5 extends FormulaFunction
{
    public RANDFunctionV5()
    {
        super(0, "RAND", 16428);
    }
}
