package com.aspose.diagram;

/**
 * Formula function SAT; all of its settings are fixed by this constructor call.
 */
class SatCode extends FormulaFunction {
    public SatCode() {
        super(1, "SAT", 16521);
    }
}
