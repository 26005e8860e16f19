package com.aspose.diagram;

/**
 * The ShapePlaceStyle cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ShapePlaceStyle extends IntValue {
    public ShapePlaceStyle(int value) {
        super(value);
    }

    public ShapePlaceStyle() {
        super();
    }
}
