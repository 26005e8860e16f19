package com.aspose.diagram;

/**
 * The WalkPreference cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class WalkPreference extends IntValue {
    public WalkPreference(int value) {
        super(value);
    }

    public WalkPreference() {
        super();
    }
}
