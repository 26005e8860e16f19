package com.aspose.diagram;

/**
 * Function formula named _UCON_ENDTYP, built from fixed constructor values.
 */
class UconEndTypeField extends FunctionFormula
{
    public UconEndTypeField()
    {
        super(5, "_UCON_ENDTYP", 0x4000006F);
    }
}	//UconEndTypeField
