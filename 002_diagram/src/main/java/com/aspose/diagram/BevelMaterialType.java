package com.aspose.diagram;

/**
 * The BevelMaterialType cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class BevelMaterialType extends IntValue {
    public BevelMaterialType(int value) {
        super(value);
    }

    public BevelMaterialType() {
        super();
    }
}
