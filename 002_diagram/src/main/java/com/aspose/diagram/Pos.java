package com.aspose.diagram;

/**
 * The Pos cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class Pos extends IntValue {
    public Pos(int value) {
        super(value);
    }

    public Pos() {
        super();
    }
}
