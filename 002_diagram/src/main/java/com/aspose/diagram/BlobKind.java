package com.aspose.diagram;

class BlobKind extends FormulaFunction {

    public BlobKind() {
        // These fixed constructor values identify this function; every instance carries the same
        // three.
        super(1, "BLOB", 16597);
    }
}
