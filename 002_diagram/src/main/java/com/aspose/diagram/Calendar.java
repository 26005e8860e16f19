package com.aspose.diagram;

/**
 * The Calendar cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class Calendar extends IntValue {
    public Calendar(int value) {
        super(value);
    }

    public Calendar() {
        super();
    }
}
