package com.aspose.diagram;

/**
 * Formula function SETATREFEVAL; all of its settings are fixed by this constructor call.
 */
class SetAtRefEvalCode extends FormulaFunction {
    public SetAtRefEvalCode() {
        super(1, "SETATREFEVAL", 16602);
    }
}
