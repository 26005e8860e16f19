package com.aspose.diagram;

/**
 * The GlueType cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class GlueType extends IntValue {
    public GlueType(int value) {
        super(value);
    }

    public GlueType() {
        super();
    }
}
