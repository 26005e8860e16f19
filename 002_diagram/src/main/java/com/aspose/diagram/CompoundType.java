package com.aspose.diagram;

/**
 * The CompoundType cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class CompoundType extends IntValue {
    public CompoundType(int value) {
        super(value);
    }

    public CompoundType() {
        super();
    }
}
