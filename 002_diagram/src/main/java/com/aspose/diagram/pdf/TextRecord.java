package com.aspose.diagram.pdf;

/**
 * A brush of a WMF object table: style 0 solid, 1 null, 2 hatched, 3 pattern, 5 DIB pattern.
 */
public class TextRecord implements IndexedRecord {
    private int index;
    private int style;
    private DrawColor color = DrawColor.ARGB_FFFFFFFF;
    private int hatch;

    /**
     * Reads a LogBrush: style, color, hatch.
     */
    public void read(PayloadReader reader) throws Exception {
        style = reader.readUnsignedShort() & 0xFFFF;
        color = reader.readColor();
        hatch = reader.readUnsignedShort() & 0xFFFF;
    }

    /**
     * A pattern brush made from a bitmap (META_CREATEPATTERNBRUSH).
     */
    public void readAlt(PayloadReader reader) {
        style = 3;
    }

    /**
     * A pattern brush made from a DIB (META_DIBCREATEPATTERNBRUSH), after its style and color usage.
     */
    public void readPacked(PayloadReader reader) {
        style = 5;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        style = value;
    }

    public DrawColor getColor() {
        return color;
    }

    public void setColor(DrawColor value) {
        color = value;
    }

    /**
     * The paint of the brush: a solid color, a hatch over a transparent background, or null for
     * the null brush. Pattern bitmaps are not kept.
     */
    public Handle getHandle() {
        switch (style) {
            case 0:
                return new PolyFillModeRecord(color);
            case 2:
                return new HatchBrush(hatch, color, DrawColor.ARGB_00000000);
            default:
                return null;
        }
    }

    @Override
    public int getRecordType() {
        return 1;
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
