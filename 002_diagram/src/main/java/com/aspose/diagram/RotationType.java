package com.aspose.diagram;

/**
 * The RotationType cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class RotationType extends IntValue {
    public RotationType(int value) {
        super(value);
    }

    public RotationType() {
        super();
    }
}
