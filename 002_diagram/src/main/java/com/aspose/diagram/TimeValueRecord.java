package com.aspose.diagram;

/**
 * Constant record TIMEVALUE; both constructors use the code 16525.
 */
class TimeValueRecord extends ConstantWithDataBase {
    public TimeValueRecord(byte[] data, int offset) {
        super(data, offset, "TIMEVALUE", 16525);
    }

    public TimeValueRecord() {
        super("TIMEVALUE", 16525);
    }
}
