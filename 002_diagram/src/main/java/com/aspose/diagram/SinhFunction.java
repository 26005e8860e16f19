package com.aspose.diagram;

class SinhFunction extends ConstantBase {
    public SinhFunction() {
        // Descriptor for SINH; the constructor fixes all of its state.
        super(1, "SINH", 1073741863);

    }
}
