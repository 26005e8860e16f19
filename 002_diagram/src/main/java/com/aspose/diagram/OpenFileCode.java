package com.aspose.diagram;

/**
 * Formula function OPENFILE; all of its settings are fixed by this constructor call.
 */
class OpenFileCode extends FormulaFunction {
    public OpenFileCode() {
        super(1, "OPENFILE", 16507);
    }
}
