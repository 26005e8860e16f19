/*
 * Holds one record's offset, length and label, plus a list of number-to-text attribute pairs;
 * offset and length can be read back, while the label can only be set here.
 */
package com.aspose.diagram;

class CellRecord {
    private long offset;
    private String label;
    private LongStringPairList attributes = new LongStringPairList();
    private long length;

    public CellRecord() {
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long value) {
        offset = value;
    }

    public void setLabel(String value) {
        label = value;
    }

    public LongStringPairList getAttributes() {
        return attributes;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long value) {
        length = value;
    }
}
