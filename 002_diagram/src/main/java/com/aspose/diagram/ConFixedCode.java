package com.aspose.diagram;

/**
 * The ConFixedCode cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ConFixedCode extends IntValue {
    public ConFixedCode(int value) {
        super(value);
    }

    public ConFixedCode() {
        super();
    }
}
