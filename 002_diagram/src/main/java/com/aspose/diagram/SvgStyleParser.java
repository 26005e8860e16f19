/*
 * Holds fill, stroke and font settings, starting from fixed defaults such as transparent colors,
 * stroke width 1 and Arial at size 12. setLabel overwrites these from an inline CSS style string.
 * Properties absent from the string keep their previous values, so repeated calls accumulate.
 */
package com.aspose.diagram;

import java.util.Hashtable;

class SvgStyleParser implements StyleProperties {

    private Color fillColor = Color.getTransparent();
    private Color strokeColor = Color.getTransparent();
    private float strokeWidth = 1f;
    private float[] strokeDashArray = null;
    private float dashOffset = 0f;
    /**
     * Line cap, line join and text anchor are held as integer codes produced by CssValueParser.
     */
    private int strokeLineCap = 0;
    private int strokeLineJoin = 0;
    private float miterLimit = 10f;
    private int pattern = 0;
    private String fontFamily = "Arial";
    private float fontSize = 12f;
    /**
     * Holds both the weight from font-weight and the bits OR-ed in from font-style; getFontStyle
     * and setFontStyle read and write this field.
     */
    private int fontWeight = 0;
    private int textAnchor = 0;
    private boolean visible = true;


    public SvgStyleParser() {
    }

    @Override
    public Color getFillColor() {
        return fillColor;
    }

    @Override
    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public Color getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setStrokeColor(Color lineColor) {
        this.strokeColor = lineColor;
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    @Override
    public float[] getStrokeDashArray() {
        return strokeDashArray;
    }

    @Override
    public void setStrokeDashArray(float[] dashes) {
        this.strokeDashArray = dashes;
    }

    @Override
    public int getStrokeLineCap() {
        return strokeLineCap;
    }

    @Override
    public int getStrokeLineJoin() {
        return strokeLineJoin;
    }

    @Override
    public void setFillRule(int pattern) {
        this.pattern = pattern;
    }

    @Override
    public String getFontFamily() {
        return fontFamily;
    }

    @Override
    public void setFontFamily(String fontName) {
        this.fontFamily = fontName;
    }

    @Override
    public float getFontSize() {
        return fontSize;
    }

    @Override
    public void setFontSize(float size) {
        this.fontSize = size;
    }

    @Override
    public int getFontStyle() {
        return fontWeight;
    }

    @Override
    public void setFontStyle(int align) {
        this.fontWeight = align;
    }

    @Override
    public int getTextAnchor() {
        return textAnchor;
    }

    @Override
    public void setTextAnchor(int cap) {
        this.textAnchor = cap;
    }

    // Parses an inline style string of "key: value" pairs separated by ';'
    @Override
    public void setLabel(String styleString) {
        // Null, empty or whitespace-only input changes nothing.
        if (styleString == null || styleString.trim().isEmpty()) return;

        String[] parts = styleString.split(";");
        Hashtable<String, String> map = new Hashtable<String, String>();
        for (String part : parts) {
            // A limit of 2 splits at the first colon only, so a value that itself contains a colon
            // stays whole. Parts with no colon, such as the empty part after a trailing ';', are
            // dropped.
            String[] kv = part.split(":", 2);
            if (kv.length == 2) {
                // Keys are trimmed and lowercased, while values are only trimmed. A repeated key
                // keeps its last value, because put replaces the earlier entry.
                map.put(kv[0].trim().toLowerCase(), kv[1].trim());
            }
        }

        String val;

        if ((val = map.get("fill")) != null)
            this.fillColor = CssColorParser.parse(val);

        if ((val = map.get("stroke")) != null)
            this.strokeColor = CssColorParser.parse(val);

        if ((val = map.get("stroke-width")) != null)
            this.strokeWidth = CssValueParser.parseLength(val);

        if ((val = map.get("stroke-dasharray")) != null)
            this.strokeDashArray = CssValueParser.parseFloatList(val);

        if ((val = map.get("stroke-linecap")) != null)
            this.strokeLineCap = CssValueParser.parseLineCap(val);

        if ((val = map.get("stroke-linejoin")) != null)
            this.strokeLineJoin = CssValueParser.parseLineJoin(val);

        // Quotes are stripped, so 'Times New Roman' becomes Times New Roman; a comma list of
        // families is kept as one string.
        if ((val = map.get("font-family")) != null)
            this.fontFamily = val.replace("\"", "").replace("'", "");

        if ((val = map.get("font-size")) != null)
            this.fontSize = CssValueParser.parseLength(val);

        if ((val = map.get("text-anchor")) != null)
            this.textAnchor = CssValueParser.parseTextAnchor(val);

        // font-weight must be read before font-style. It replaces fontWeight, and font-style then
        // ORs its bits on top; in the other order, the weight would wipe out the style bits.
        if ((val = map.get("font-weight")) != null)
            this.fontWeight = CssValueParser.parseFontWeight(val);

        // Without font-weight in the string, the style bits are OR-ed onto whatever weight was
        // held before.
        if ((val = map.get("font-style")) != null)
            this.fontWeight |= CssValueParser.parseFontStyle(val);
    }
}
