/*
 * Passes 1, the name FIELDPICTURE and code 16578 to FormulaFunction.
 */
package com.aspose.diagram;

class FIELDPICTUREFunctionV5 extends FormulaFunction
{
    public FIELDPICTUREFunctionV5()
    {
        super(1, "FIELDPICTURE", 16578);
    }
}
