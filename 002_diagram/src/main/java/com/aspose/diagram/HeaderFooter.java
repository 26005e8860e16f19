/*
 * Holds the six header and footer texts plus the margins, color and font; HeaderFooterLoader fills
 * it and HeaderFooterFormatWriter reads it, while the context node's isValid follows isEmpty,
 * which looks only at the texts.
 */
package com.aspose.diagram;

/**
 * The header and footer printed on each page.
 */
public class HeaderFooter {
    private PathNode context;
    /**
     * The texts start as empty strings and must stay non-null, because isEmpty calls length() on
     * each.
     */
    private String headerLeft = "";
    private String headerCenter = "";
    private String headerRight = "";
    private String footerLeft = "";
    private String footerCenter = "";
    private String footerRight = "";
    /**
     * Margins start at -Double.MAX_VALUE with unit Integer.MIN_VALUE; HeaderFooterFormatWriter
     * writes that unset unit as 73.
     */
    private DoubleValue headerMargin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue footerMargin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    /**
     * The writer puts this color's R, G and B into three bytes of its record.
     */
    private Color headerFooterColor = Color.getEmpty();
    /**
     * A fresh font has every int at zero and an empty face name.
     */
    private HeaderFooterFont headerFooterFont = new HeaderFooterFont();

    public HeaderFooter(PathNode parent) {
        // This is an anonymous node named HeaderFooter; isValid is computed on each call, so it
        // tracks later text changes.
        context = new PathNode("HeaderFooter", parent) {
            @Override
            boolean isValid() {
                return isEmpty();
            }
        };
    }

    PathNode getContext() {
        return context;
    }

    public String getHeaderLeft() {
        return headerLeft;
    }

    public void setHeaderLeft(String value) {
        headerLeft = value;
    }

    public String getHeaderCenter() {
        return headerCenter;
    }

    public void setHeaderCenter(String value) {
        headerCenter = value;
    }

    public String getHeaderRight() {
        return headerRight;
    }

    public void setHeaderRight(String value) {
        headerRight = value;
    }

    public String getFooterLeft() {
        return footerLeft;
    }

    public void setFooterLeft(String value) {
        footerLeft = value;
    }

    public String getFooterCenter() {
        return footerCenter;
    }

    public void setFooterCenter(String value) {
        footerCenter = value;
    }

    public String getFooterRight() {
        return footerRight;
    }

    public void setFooterRight(String value) {
        footerRight = value;
    }

    public DoubleValue getHeaderMargin() {
        return headerMargin;
    }

    public void setHeaderMargin(DoubleValue value) {
        headerMargin = value;
    }

    public DoubleValue getFooterMargin() {
        return footerMargin;
    }

    public void setFooterMargin(DoubleValue value) {
        footerMargin = value;
    }

    public Color getHeaderFooterColor() {
        return headerFooterColor;
    }

    public void setHeaderFooterColor(Color value) {
        headerFooterColor = value;
    }

    public HeaderFooterFont getHeaderFooterFont() {
        return headerFooterFont;
    }

    public void setHeaderFooterFont(HeaderFooterFont value) {
        headerFooterFont = value;
    }

    /**
     * True when neither the header nor the footer has text.
     */
    boolean isEmpty() {
        // For example, setting only footerRight to a non-empty text gives false; the margins,
        // color and font never change the result.
        return headerLeft.length() == 0 && headerCenter.length() == 0 && headerRight.length() == 0
                && footerLeft.length() == 0 && footerCenter.length() == 0 && footerRight.length() == 0;
    }
}
