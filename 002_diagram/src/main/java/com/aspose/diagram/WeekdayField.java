package com.aspose.diagram;

class WeekdayField extends ConstantWithIdBase {

    /**
     * Builds the constant from the bytes in data starting at position.
     */
    public WeekdayField(byte[] data, int position) throws Exception {
        super(data, position, "WEEKDAY", 1073741973);
    }

    public WeekdayField() {
        super("WEEKDAY", 1073741973);
    }
}
