package com.aspose.diagram.pdf;

public class PdfIntegerObject implements PdfValue {
    private int value;

    @Override
    public int getType() {
        // Always reports type 11; the value starts at 0.
        return 11;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void setValue(int value) {
        this.value = value;
    }
}
