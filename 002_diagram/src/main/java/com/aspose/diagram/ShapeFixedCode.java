package com.aspose.diagram;

/**
 * The ShapeFixedCode cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ShapeFixedCode extends IntValue {
    public ShapeFixedCode(int value) {
        super(value);
    }

    public ShapeFixedCode() {
        super();
    }
}
