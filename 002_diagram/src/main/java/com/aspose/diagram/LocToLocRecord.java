package com.aspose.diagram;

class LocToLocRecord extends ConstantBase {

    public LocToLocRecord() {
        // The code is 2^30 + 162 = 1073741986. Unlike most constants here, the first argument is
        // 3.
        super(3, "LOCTOLOC", ((1024 * 1024 * 1024)) + 162);
    }

    @Override
    protected byte getValueType() {
        return 122;
    }
}
