package com.aspose.diagram;

/**
 * Carries no data; name, code and tag are identical for every instance.
 */
class TitleConstant extends ConstantBase {
    public TitleConstant() {
        super(0, "TITLE", 1073742001);
    }

    @Override
    protected byte getTag() {
        return 122;
    }
}
