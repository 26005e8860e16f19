package com.aspose.diagram;

/**
 * The ShapeShdwType cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ShapeShdwType extends IntValue {
    public ShapeShdwType(int value) {
        super(value);
    }

    public ShapeShdwType() {
        super();
    }
}
