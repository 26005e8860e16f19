package com.aspose.diagram;

class XfTriggerRecord extends ConstantBase {

    public XfTriggerRecord() {
        // The code is 2^30 + 115 = 1073741939, built on the same 2^30 base as the other constants.
        super(1, "_XFTRIGGER", ((1024 * 1024 * 1024)) + 115);
    }

    @Override
    protected byte getValueType() {
        return 122;
    }
}
