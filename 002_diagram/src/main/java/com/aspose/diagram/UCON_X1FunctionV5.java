/*
 * Symbol _UCON_X1, set up wholly by fixed FormulaFunction constructor arguments.
 */
package com.aspose.diagram;

class UCON_X1FunctionV5 extends FormulaFunction
{
    public UCON_X1FunctionV5()
    {
        super(10, "_UCON_X1", 16489);
    }
}
