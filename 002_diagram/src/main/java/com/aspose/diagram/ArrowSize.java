package com.aspose.diagram;

/**
 * The ArrowSize cell: an int code with its unit, formula and error. Integer.MIN_VALUE marks a value
 * that is not set.
 */
public class ArrowSize extends IntValue {
    public ArrowSize(int value) {
        super(value);
    }

    public ArrowSize() {
        super();
    }

    boolean isEmpty() {
        return isDefault();
    }

    boolean isDefaultValue() {
        return getValue() == Integer.MIN_VALUE;
    }
}
