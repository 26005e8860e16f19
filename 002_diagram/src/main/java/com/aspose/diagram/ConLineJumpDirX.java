package com.aspose.diagram;

/**
 * The ConLineJumpDirX cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ConLineJumpDirX extends IntValue {
    public ConLineJumpDirX(int value) {
        super(value);
    }

    public ConLineJumpDirX() {
        super();
    }
}
