package com.aspose.diagram;

class RepeatField extends FormulaFunction {
    public RepeatField() {
        // Formula function registered under the name REPT.
        super(2, "REPT", 16591);
    }
}
