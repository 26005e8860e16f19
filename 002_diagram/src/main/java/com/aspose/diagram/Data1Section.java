package com.aspose.diagram;

/**
 * Same base as the other constant sections, but with its own token type.
 */
class Data1Section extends ConstantWithIdBase {
    public Data1Section(byte[] data, int offset) throws Exception {
        super(data, offset, "DATA1", 1073742009);
    }

    public Data1Section() {
        super("DATA1", 1073742009);
    }

    @Override
    protected byte tokenType() {
        return 0x7b;
    }
}
