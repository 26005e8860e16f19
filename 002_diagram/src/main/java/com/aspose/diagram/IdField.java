package com.aspose.diagram;

class IdField extends FormulaFunction {

    public IdField() {
        // The formula function ID; its constructor values are fixed for this class.
        super(0, "ID", 16573);
    }
}
