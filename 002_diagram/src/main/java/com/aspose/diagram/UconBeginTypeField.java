package com.aspose.diagram;

/**
 * Formula function named _UCON_BEGTYP, built from fixed constructor values.
 */
class UconBeginTypeField extends FormulaFunction
{
    public UconBeginTypeField()
    {
        super(5, "_UCON_BEGTYP", 0x406E);
    }
}	//UconBeginTypeField
