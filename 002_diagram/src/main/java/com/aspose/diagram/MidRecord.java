package com.aspose.diagram;

class MidRecord extends ConstantBase {
    public MidRecord() {
        // Ties the name MID to code 1073742029, first argument 3.
        super(3, "MID", 1073742029);
    }
}
