package com.aspose.diagram;

/**
 * Formula function DOCLASTSAVE, built from fixed constructor values.
 */
class DocLastSavePropertyType extends FormulaFunction {
    public DocLastSavePropertyType() {
        super(0, "DOCLASTSAVE", 16553);
    }
}
