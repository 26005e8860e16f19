/*
 * A handle of type 2 that wraps a byte array and starts with a new AffineMatrix dictionary and the
 * given flags, which default to 0.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RectangleF;

public class PdfStreamObject extends PdfObjectBase {
    /**
     * This class has no setters for lowerBound, items or clipBox, so they keep their starting
     * values: the most negative finite float, null and an empty rectangle.
     */
    private float lowerBound = -Float.MAX_VALUE;
    private DrawColor[] items;
    private RectangleF clipBox = RectangleF.empty();

    public PdfStreamObject(byte[] data) {
        this(data, 0);
    }

    public PdfStreamObject(byte[] data, int flags) {
        super(2);
        this.setData(data);
        this.setDictionary(new AffineMatrix());
        this.setFlags(flags);
    }

    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public float getLowerBound() {
        return lowerBound;
    }

    public DrawColor[] getItems() {
        return items;
    }

    public RectangleF getClipBox() {
        return clipBox;
    }
}
