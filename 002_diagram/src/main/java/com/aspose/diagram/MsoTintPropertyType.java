package com.aspose.diagram;

/**
 * Formula function MSOTINT, built from fixed constructor values.
 */
class MsoTintPropertyType extends FormulaFunction {
    public MsoTintPropertyType() {
        super(2, "MSOTINT", 16620);
    }
}
