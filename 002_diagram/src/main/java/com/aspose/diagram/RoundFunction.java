package com.aspose.diagram;

class RoundFunction extends FormulaFunction {
    public RoundFunction() {
        // Descriptor for ROUND; the constructor fixes all of its state.
        super(2, "ROUND", 16447);

    }
}
