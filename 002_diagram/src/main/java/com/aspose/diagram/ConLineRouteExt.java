package com.aspose.diagram;

/**
 * The ConLineRouteExt cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ConLineRouteExt extends IntValue {
    public ConLineRouteExt(int value) {
        super(value);
    }

    public ConLineRouteExt() {
        super();
    }
}
