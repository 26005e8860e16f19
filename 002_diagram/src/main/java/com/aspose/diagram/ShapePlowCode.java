package com.aspose.diagram;

/**
 * The ShapePlowCode cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ShapePlowCode extends IntValue {
    public ShapePlowCode(int value) {
        super(value);
    }

    public ShapePlowCode() {
        super();
    }
}
