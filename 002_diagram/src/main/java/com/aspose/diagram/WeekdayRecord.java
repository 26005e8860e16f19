package com.aspose.diagram;

class WeekdayRecord extends ConstantWithDataBase {
    /**
     * The first constructor reads from data at pos; the second takes no data.
     */
    public WeekdayRecord(byte[] data, int pos) {
        super(data, pos, "WEEKDAY", 16533);
    }

    public WeekdayRecord() {
        super("WEEKDAY", 16533);
    }

}
