/*
 * Formula function _UCON_X3, built from the fixed values 9 and 16502.
 */
package com.aspose.diagram;

class UCON_X3FunctionV5 extends FormulaFunction
{
    public UCON_X3FunctionV5()
    {
        super(9, "_UCON_X3", 16502);
    }
}
