package com.aspose.diagram;

/**
 * Formula function _UCON_Y2, built from fixed constructor values.
 */
class UconY2PropertyType extends FormulaFunction {
    public UconY2PropertyType() {
        super(8, "_UCON_Y2", 16492);
    }
}
