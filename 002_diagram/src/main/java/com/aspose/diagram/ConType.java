package com.aspose.diagram;

/**
 * The ConType cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ConType extends IntValue {
    public ConType(int value) {
        super(value);
    }

    public ConType() {
        super();
    }
}
