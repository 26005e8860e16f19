package com.aspose.diagram;

/**
 * The ObjType cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ObjType extends IntValue {
    public ObjType(int value) {
        super(value);
    }

    public ObjType() {
        super();
    }
}
