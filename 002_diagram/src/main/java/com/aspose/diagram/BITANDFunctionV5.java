/*
 * Adds no fields or methods; its one constructor passes FormulaFunction the name BITAND, 2 and a
 * code.
 */
package com.aspose.diagram;

class BITANDFunctionV5 extends FormulaFunction
{
    public BITANDFunctionV5()
    {
        super(2, "BITAND", 0x4020);
    }
}
