package com.aspose.diagram;

class UserUIRecord extends FormulaFunction {
    public UserUIRecord() {
        // Ties the name USERUI to code 16484, first argument 3.
        super(3, "USERUI", 16484);
    }
}
