package com.aspose.diagram;

/**
 * A string cell whose formula part also keeps the V attribute: a Value under the name its
 * readers and writers use.
 */
public class Str2Value extends Value {
    public Str2Value(String value) {
        super(value);
    }

    public Str2Value() {
        this("");
    }

    @Override
    boolean isDefault() {
        return isEmpty();
    }

    @Override
    Value newValue() {
        return new Str2Value();
    }
}
