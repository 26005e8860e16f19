package com.aspose.diagram;

class UconGeoTypeField extends FormulaFunction {

    public UconGeoTypeField() {
        // Formula function registered under the name _UCON_GEOTYP.
        super(2, "_UCON_GEOTYP", 16504);
    }
}
