package com.aspose.diagram;

class CharField extends FormulaFunction {

    public CharField() {
        // The formula function CHAR; its constructor values are fixed for this class.
        super(1, "CHAR", 16509);
    }
}
