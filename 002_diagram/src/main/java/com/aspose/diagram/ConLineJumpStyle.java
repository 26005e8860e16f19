package com.aspose.diagram;

/**
 * The ConLineJumpStyle cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ConLineJumpStyle extends IntValue {
    public ConLineJumpStyle(int value) {
        super(value);
    }

    public ConLineJumpStyle() {
        super();
    }
}
