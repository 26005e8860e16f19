package com.aspose.diagram;

/**
 * The BevelLightingType cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class BevelLightingType extends IntValue {
    public BevelLightingType(int value) {
        super(value);
    }

    public BevelLightingType() {
        super();
    }
}
