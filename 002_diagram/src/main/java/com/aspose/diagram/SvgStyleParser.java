package com.aspose.diagram;

import java.util.Hashtable;

/**
 * Holds stroke, fill and font settings taken from an SVG inline style. Fill and stroke default to
 * transparent, with width 1, miter limit 10, and Arial at size 12.
 */
class SvgStyleParser implements StyleProperties {

    private Color fillColor = Color.getTransparent();
    private Color strokeColor = Color.getTransparent();
    private float strokeWidth = 1f;
    private float[] strokeDashArray = null;
    private float dashOffset = 0f;
    private int strokeLineCap = 0;
    private int strokeLineJoin = 0;
    private float miterLimit = 10f;
    private int pattern = 0;
    private String fontFamily = "Arial";
    private float fontSize = 12f;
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
    public Color getLineColor() {
        return strokeColor;
    }

    @Override
    public void setLineColor(Color lineColor) {
        this.strokeColor = lineColor;
    }

    @Override
    public float getWidth() {
        return strokeWidth;
    }

    @Override
    public void setWidth(float width) {
        this.strokeWidth = width;
    }

    @Override
    public float[] getDashes() {
        return strokeDashArray;
    }

    @Override
    public void setDashes(float[] dashes) {
        this.strokeDashArray = dashes;
    }

    @Override
    public int getStyleId() {
        return strokeLineCap;
    }

    @Override
    public int getPattern() {
        return strokeLineJoin;
    }

    @Override
    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    @Override
    public String getFontName() {
        return fontFamily;
    }

    @Override
    public void setFontName(String fontName) {
        this.fontFamily = fontName;
    }

    @Override
    public float getOpacity() {
        return fontSize;
    }

    @Override
    public void setOpacity(float size) {
        this.fontSize = size;
    }

    @Override
    public int getAlign() {
        return fontWeight;
    }

    @Override
    public void setAlign(int align) {
        this.fontWeight = align;
    }

    @Override
    public int getCap() {
        return textAnchor;
    }

    @Override
    public void setCap(int cap) {
        this.textAnchor = cap;
    }

    // Parses an inline style string of "key: value" pairs separated by ';'
    @Override
    public void setLabel(String styleString) {
        // Null or blank input leaves every setting as it was.
        if (styleString == null || styleString.trim().isEmpty()) return;

        String[] parts = styleString.split(";");
        Hashtable<String, String> map = new Hashtable<String, String>();
        for (String part : parts) {
            // The limit of 2 keeps any later colons inside the value. A part with no colon is
            // dropped.
            String[] kv = part.split(":", 2);
            if (kv.length == 2) {
                // Keys are trimmed and lower-cased, so "Fill : red" matches "fill". If a key
                // repeats, its last value wins.
                map.put(kv[0].trim().toLowerCase(), kv[1].trim());
            }
        }

        String val;

        // Only keys found in the string change a setting. All others keep their earlier values, so
        // repeated calls build on each other.
        if ((val = map.get("fill")) != null)
            this.fillColor = ColorParser2.parse(val);

        if ((val = map.get("stroke")) != null)
            this.strokeColor = ColorParser2.parse(val);

        if ((val = map.get("stroke-width")) != null)
            this.strokeWidth = SvgAttributeParser.parseLength(val);

        if ((val = map.get("stroke-dasharray")) != null)
            this.strokeDashArray = SvgAttributeParser.parseFloatList(val);

        if ((val = map.get("stroke-linecap")) != null)
            this.strokeLineCap = SvgAttributeParser.parseLineCap(val);

        if ((val = map.get("stroke-linejoin")) != null)
            this.strokeLineJoin = SvgAttributeParser.parseLineJoin(val);

        // Quotes are stripped, so 'Times New Roman' becomes Times New Roman. A comma-separated
        // font list is kept as one string.
        if ((val = map.get("font-family")) != null)
            this.fontFamily = val.replace("\"", "").replace("'", "");

        if ((val = map.get("font-size")) != null)
            this.fontSize = SvgAttributeParser.parseLength(val);

        if ((val = map.get("text-anchor")) != null)
            this.textAnchor = SvgAttributeParser.parseTextAnchor(val);

        if ((val = map.get("font-weight")) != null)
            this.fontWeight = SvgAttributeParser.parseFontWeight(val);

        // Font style bits are OR-ed into fontWeight. This must stay after the font-weight
        // assignment, which would otherwise overwrite them.
        if ((val = map.get("font-style")) != null)
            this.fontWeight |= SvgAttributeParser.parseFontStyle(val);
    }
}
