package com.aspose.diagram;

class FormatExSection extends ConstantWithIdBase {
    public FormatExSection(byte[] data, int offset) throws Exception {
        // The parsing and empty constructors must pass the same name and id so both describe the
        // same section.
        super(data, offset, "FORMATEX", 1073741978);
    }

    public FormatExSection() {
        super("FORMATEX", 1073741978);
    }
}
