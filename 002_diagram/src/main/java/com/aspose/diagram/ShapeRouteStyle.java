package com.aspose.diagram;

/**
 * The ShapeRouteStyle cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ShapeRouteStyle extends IntValue {
    public ShapeRouteStyle(int value) {
        super(value);
    }

    public ShapeRouteStyle() {
        super();
    }
}
