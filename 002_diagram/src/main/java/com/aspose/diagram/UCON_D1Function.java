/*
 * Formula function _UCON_D1, built from the fixed values 5 and 1073741927.
 */
package com.aspose.diagram;

class UCON_D1Function extends FunctionFormula
{
    public UCON_D1Function()
    {
        super(5, "_UCON_D1", 1073741927);
    }
}
