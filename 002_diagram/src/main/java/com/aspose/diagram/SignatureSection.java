package com.aspose.diagram;

class SignatureSection extends ConstantWithIdBase {
    public SignatureSection(byte[] data, int offset) throws Exception {
        // The parsing and empty constructors must pass the same name and id so both describe the
        // same section.
        super(data, offset, "SIGN", 1073741915);
    }

    public SignatureSection() {
        super("SIGN", 1073741915);
    }
}
