/*
 * Only stores fields: HeaderFooterLoader sets each one from an attribute and keeps the current
 * value when the attribute is absent, and HeaderFooterFormatWriter packs them into its 244-byte
 * record.
 */
package com.aspose.diagram;

/**
 * The font of the page headers and footers, as a logical font: size, escapement, orientation,
 * weight, the Italic, Underline and StrikeOut flags (0 unset, 1 false, 2 true), character set,
 * precisions, quality, pitch and family, and the face name.
 */
class HeaderFooterFont {
    /**
     * All ints default to zero; the writer replaces only a height of Integer.MIN_VALUE with -16,
     * so the zero default is written as zero.
     */
    private int height;
    /**
     * The writer skips width, escapement, orientation and weight when they equal
     * Integer.MIN_VALUE, which leaves zero bytes in their place.
     */
    private int width;
    private int escapement;
    private int orientation;
    private int weight;
    /**
     * The writer writes these three flags only when they are non-zero.
     */
    private int italic;
    private int underline;
    private int strikeOut;
    /**
     * These five are read as unsigned longs and cut to int, so 4294967295 becomes -1; the writer
     * then keeps only the low byte, 0xFF.
     */
    private int charSet;
    private int outPrecision;
    private int clipPrecision;
    private int quality;
    private int pitchAndFamily;
    /**
     * The face name must stay non-null; the writer substitutes a default name when it is empty and
     * copies at most 62 bytes of its encoding.
     */
    private String faceName = "";

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getEscapement() {
        return escapement;
    }

    public void setEscapement(int value) {
        escapement = value;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int value) {
        orientation = value;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int value) {
        weight = value;
    }

    public int getItalic() {
        return italic;
    }

    public void setItalic(int value) {
        italic = value;
    }

    public int getUnderline() {
        return underline;
    }

    public void setUnderline(int value) {
        underline = value;
    }

    public int getStrikeOut() {
        return strikeOut;
    }

    public void setStrikeOut(int value) {
        strikeOut = value;
    }

    public int getCharSet() {
        return charSet;
    }

    public void setCharSet(int value) {
        charSet = value;
    }

    public int getOutPrecision() {
        return outPrecision;
    }

    public void setOutPrecision(int value) {
        outPrecision = value;
    }

    public int getClipPrecision() {
        return clipPrecision;
    }

    public void setClipPrecision(int value) {
        clipPrecision = value;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int value) {
        quality = value;
    }

    public int getPitchAndFamily() {
        return pitchAndFamily;
    }

    public void setPitchAndFamily(int value) {
        pitchAndFamily = value;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String value) {
        faceName = value;
    }
}
