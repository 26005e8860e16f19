/*
 * Symbol _UCON_ENDTYP; nothing is overridden, only the FunctionFormula arguments are fixed.
 */
package com.aspose.diagram;

class UCON_ENDTYPFunction extends FunctionFormula
{
    public UCON_ENDTYPFunction()
    {
        super(5, "_UCON_ENDTYP", 0x4000006F);
    }
}	//UCON_ENDTYPFunction
