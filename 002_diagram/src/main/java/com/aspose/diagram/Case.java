package com.aspose.diagram;

/**
 * The Case cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class Case extends IntValue {
    public Case(int value) {
        super(value);
    }

    public Case() {
        super();
    }
}
