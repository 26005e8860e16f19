/*
 * Defines the POW formula function with code 0x4010 through FormulaFunction.
 */
package com.aspose.diagram;

class POWFunctionV5 extends FormulaFunction
{
    public POWFunctionV5()
    {
        super(2, "POW", 0x4010);
    }
}
