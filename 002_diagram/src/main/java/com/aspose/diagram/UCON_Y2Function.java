/*
 * Formula function _UCON_Y2, built from the fixed values 8 and 1073741932.
 */
package com.aspose.diagram;

class UCON_Y2Function extends FunctionFormula
{
    public UCON_Y2Function()
    {
        super(8, "_UCON_Y2", 1073741932);
    }
}
