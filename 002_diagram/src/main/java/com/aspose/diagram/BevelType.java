package com.aspose.diagram;

/**
 * The BevelType cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class BevelType extends IntValue {
    public BevelType(int value) {
        super(value);
    }

    public BevelType() {
        super();
    }
}
