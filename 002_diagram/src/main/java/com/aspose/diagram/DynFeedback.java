package com.aspose.diagram;

/**
 * The DynFeedback cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class DynFeedback extends IntValue {
    public DynFeedback(int value) {
        super(value);
    }

    public DynFeedback() {
        super();
    }
}
