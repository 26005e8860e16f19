package com.aspose.diagram;

/**
 * The LocalizeFont cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class LocalizeFont extends IntValue {
    public LocalizeFont(int value) {
        super(value);
    }

    public LocalizeFont() {
        super();
    }
}
