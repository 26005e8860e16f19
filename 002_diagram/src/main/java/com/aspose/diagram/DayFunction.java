package com.aspose.diagram;

/**
 * Both constructors pass the name DAY with the same code to the base class.
 */
class DayFunction extends ConstantWithDataBase {
    /**
     * Initializes a new instance of the DayFunction class.
     *
     * @param data
     * @param index
     */
    public DayFunction(byte[] data, int index) {
        super(data, index, "DAY", 16532);
    }

    /**
     * Initializes a new instance of the DayFunction class.
     */
    public DayFunction() {
        super("DAY", 16532);
    }
}
