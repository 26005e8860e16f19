package com.aspose.diagram;

/**
 * Formula function IF; all of its settings are fixed by this constructor call.
 */
class IfCode extends FormulaFunction {
    public IfCode() {
        super(3, "IF", 16406);
    }
}
