package com.aspose.diagram;

class BlueRecord extends ConstantBase {

    public BlueRecord() {
        // The code is 2^30 + 135 = 1073741959.
        super(1, "BLUE", ((1024 * 1024 * 1024)) + 135);
    }

    @Override
    protected byte getValueType() {
        return 122;
    }
}
