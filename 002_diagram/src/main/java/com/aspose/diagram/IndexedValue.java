/*
 * Pairs an int index with any Object value; the constructor sets both through their setters, and
 * either can be changed later.
 */
package com.aspose.diagram;

/* package */class IndexedValue {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public IndexedValue(int index, Object value) {
        setIndex(index);
        setValue(value);
    }
}
