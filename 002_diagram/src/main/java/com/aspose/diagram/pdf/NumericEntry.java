/*
 * A handle object of type 11 whose key is a stored long, zero until setKey is called.
 */
package com.aspose.diagram.pdf;

public class NumericEntry implements HandledObject {
    private long value;

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public long getKey() {
        return value;
    }

    @Override
    public void setKey(long key) {
        value = key;
    }
}
