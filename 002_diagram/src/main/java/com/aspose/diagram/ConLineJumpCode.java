package com.aspose.diagram;

/**
 * The ConLineJumpCode cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ConLineJumpCode extends IntValue {
    public ConLineJumpCode(int value) {
        super(value);
    }

    public ConLineJumpCode() {
        super();
    }
}
