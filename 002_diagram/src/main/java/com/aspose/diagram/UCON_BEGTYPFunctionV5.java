/*
 * Formula symbol _UCON_BEGTYP, defined only by fixed FormulaFunction constructor arguments.
 */
package com.aspose.diagram;

class UCON_BEGTYPFunctionV5 extends FormulaFunction
{
    public UCON_BEGTYPFunctionV5()
    {
        super(5, "_UCON_BEGTYP", 0x406E);
    }
}	//UCON_BEGTYPFunctionV5
