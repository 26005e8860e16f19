package com.aspose.diagram;

class DayOfYearField extends ConstantWithDataBase {

    /**
     * Both constructors pass the same name and code, so change them together.
     */
    public DayOfYearField(byte[] data, int index) {
        super(data, index, "DAYOFYEAR", 16534);
    }

    public DayOfYearField() {
        super("DAYOFYEAR", 16534);
    }
}
