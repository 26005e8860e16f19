package com.aspose.diagram;

class MsoShadeField extends FormulaFunction {

    public MsoShadeField() {
        // The formula function MSOSHADE; its constructor values are fixed for this class.
        super(2, "MSOSHADE", 16621);
    }
}
