/*
 * Stores one int, exposed through IndexedRecord as its index, and always reports record type 11.
 */
package com.aspose.diagram.pdf;

public class PdfIntegerObject implements IndexedRecord {
    private int value;

    @Override
    public int getRecordType() {
        return 11;
    }

    @Override
    public int getIndex() {
        return value;
    }

    @Override
    public void setIndex(int value) {
        this.value = value;
    }
}
