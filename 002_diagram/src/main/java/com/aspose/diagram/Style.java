package com.aspose.diagram;

/**
 * The Style cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class Style extends IntValue {
    public Style(int value) {
        super(value);
    }

    public Style() {
        super();
    }
}
