package com.aspose.diagram;

class FieldPictureFunction extends ConstantBase {
    public FieldPictureFunction() {
        // Descriptor for FIELDPICTURE; the constructor fixes all of its state.
        super(1, "FIELDPICTURE", 1073742018);

    }
}
