package com.aspose.diagram.pdf;

/**
 * A pen of a WMF object table: its style (5 is the null pen), width and color.
 */
public class PathRecord implements IndexedRecord {
    private int index;
    private int style;
    private float width = 1f;
    private DrawColor color = DrawColor.ARGB_FF000000;

    /**
     * Reads a LogPen: style, width (the x of a point; its y is unused), color.
     */
    public void read(PayloadReader reader) throws Exception {
        style = reader.readUnsignedShort() & 0xFFFF;
        width = reader.readShort();
        reader.readShort();
        color = reader.readColor();
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        style = value;
    }

    public float getWidth() {
        return width;
    }

    public DrawColor getColor() {
        return color;
    }

    public void setColor(DrawColor value) {
        color = value;
    }

    @Override
    public int getRecordType() {
        return 2;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int value) {
        index = value;
    }
}
