package com.aspose.diagram;

/**
 * The LinePattern cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class LinePattern extends IntValue {
    public LinePattern(int value) {
        super(value);
    }

    public LinePattern() {
        super();
    }
}
