/*
 * Symbol _UCON_X3; its fixed arguments go unchanged to FunctionFormula.
 */
package com.aspose.diagram;

class UCON_X3Function
    extends FunctionFormula
{
    public UCON_X3Function()
    {
        super(9, "_UCON_X3", 1073741942);
    }
}
