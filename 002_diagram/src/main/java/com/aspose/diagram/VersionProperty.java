package com.aspose.diagram;

/**
 * Defines the VERSION constant with fixed code and tag values.
 */
class VersionProperty extends ConstantBase {

    public VersionProperty() {
        super(0, "VERSION", 1073742092);
    }

    @Override
    protected byte getTag() {
        return 122;
    }
}
