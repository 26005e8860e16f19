package com.aspose.diagram;

class HueDiffKind extends FormulaFunction {

    public HueDiffKind() {
        // These fixed constructor values identify this function; every instance carries the same
        // three.
        super(2, "HUEDIFF", 16609);
    }
}
