package com.aspose.diagram;

/**
 * The ShapeShdwShow cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ShapeShdwShow extends IntValue {
    public ShapeShdwShow(int value) {
        super(value);
    }

    public ShapeShdwShow() {
        super();
    }
}
