/*
 * Formula function _UCON_D3, built from the fixed values 2 and 1073741941.
 */
package com.aspose.diagram;

class UCON_D3Function extends FunctionFormula
{
    public UCON_D3Function()
    {
        super(2, "_UCON_D3", 1073741941);
    }
}
