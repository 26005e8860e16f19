/*
 * Passes 1, the name GUARD and code 0x4041 to FormulaFunction.
 */
package com.aspose.diagram;

class GUARDFunctionV5 extends FormulaFunction
{
    public GUARDFunctionV5()
    {
        super(1, "GUARD", 0x4041);
    }
}
