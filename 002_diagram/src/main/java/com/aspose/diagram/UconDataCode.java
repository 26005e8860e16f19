package com.aspose.diagram;

/**
 * Formula function _UCON_D3; all of its settings are fixed by this constructor call.
 */
class UconDataCode extends FormulaFunction {
    public UconDataCode() {
        super(2, "_UCON_D3", 16501);
    }
}
