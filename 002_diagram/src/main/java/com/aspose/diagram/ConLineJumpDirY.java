package com.aspose.diagram;

/**
 * The ConLineJumpDirY cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ConLineJumpDirY extends IntValue {
    public ConLineJumpDirY(int value) {
        super(value);
    }

    public ConLineJumpDirY() {
        super();
    }
}
