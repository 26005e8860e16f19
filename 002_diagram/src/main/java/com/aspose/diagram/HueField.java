package com.aspose.diagram;

class HueField extends FormulaFunction {

    public HueField() {
        // The formula function HUE; its constructor values are fixed for this class.
        super(1, "HUE", 16520);
    }
}
