package com.aspose.diagram;

/**
 * The ShapePlaceFlip cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ShapePlaceFlip extends IntValue {
    public ShapePlaceFlip(int value) {
        super(value);
    }

    public ShapePlaceFlip() {
        super();
    }
}
