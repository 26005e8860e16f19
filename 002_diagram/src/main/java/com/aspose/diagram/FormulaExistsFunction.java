package com.aspose.diagram;

class FormulaExistsFunction extends ConstantBase {
    public FormulaExistsFunction() {
        // Descriptor for FORMULAEXISTS; the constructor fixes all of its state.
        super(1, "FORMULAEXISTS", 1073742024);

    }
}
