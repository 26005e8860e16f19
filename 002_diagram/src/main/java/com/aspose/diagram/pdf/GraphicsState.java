package com.aspose.diagram.pdf;

/**
 * The graphics state of a PDF content stream as the writer last set it: transform, color spaces
 * and colors, alphas, line settings and text settings. GraphicsStateWriter compares a new value
 * with it and writes an operator only when the value changes.
 */
public class GraphicsState implements Cloneable
{
    private AffineMatrix matrix;
    private ColorSpace strokeColorSpace;
    private ColorSpace fillColorSpace;
    private DrawColor strokeColor;
    private DrawColor fillColor;
    private float strokeAlpha;
    private float fillAlpha;
    private float lineWidth;
    private int lineCap;
    private int lineJoin;
    private float miterLimit;
    private FontFace font;
    private float fontSize;
    private float charSpacing;
    private float textLeading;
    private int textRenderMode;

    /**
     * The initial state of a page: identity transform, black in DeviceRGB, opaque, width 1,
     * butt caps, miter joins, miter limit 10, no font, and zero spacing, leading and render mode.
     */
    public GraphicsState() {
        this.matrix = new AffineMatrix();
        this.strokeColorSpace = ColorSpace.rgb();
        this.fillColorSpace = ColorSpace.rgb();
        this.strokeColor = DrawColor.ARGB_FF000000;
        this.fillColor = DrawColor.ARGB_FF000000;
        this.strokeAlpha = 1f;
        this.fillAlpha = 1f;
        this.lineWidth = 1f;
        this.lineCap = 0;
        this.lineJoin = 0;
        this.miterLimit = 10f;
        this.fontSize = 0f;
        this.charSpacing = 0f;
        this.textLeading = 0f;
        this.textRenderMode = 0;
    }

    /**
     * The clone is shallow except for the matrix, which is copied so transforms on the copy leave
     * the original unchanged. Colour spaces, colors and the font stay shared, so replace them
     * rather than mutating them.
     */
    public GraphicsState copy() {

        GraphicsState other = (GraphicsState) cloneObject();
        other.matrix = this.matrix.copy();

        return other;
    }

    public AffineMatrix getMatrix() {
        return matrix;
    }

    public ColorSpace getStrokeColorSpace() {
        return strokeColorSpace;
    }

    public void setStrokeColorSpace(ColorSpace value) {
        strokeColorSpace = value;
    }

    public ColorSpace getFillColorSpace() {
        return fillColorSpace;
    }

    public void setFillColorSpace(ColorSpace value) {
        fillColorSpace = value;
    }

    public DrawColor getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(DrawColor value) {
        strokeColor = value;
    }

    public DrawColor getFillColor() {
        return fillColor;
    }

    public void setFillColor(DrawColor value) {
        fillColor = value;
    }

    public float getStrokeAlpha() {
        return strokeAlpha;
    }

    public void setStrokeAlpha(final float value) {
        strokeAlpha = value;
    }

    public float getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(final float value) {
        fillAlpha = value;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(final float value) {
        lineWidth = value;
    }

    public int getLineCap() {
        return lineCap;
    }

    public void setLineCap(final int value) {
        lineCap = value;
    }

    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(final int value) {
        lineJoin = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(final float value) {
        miterLimit = value;
    }

    public FontFace getFont() {
        return font;
    }

    public void setFont(FontFace value) {
        font = value;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(final float value) {
        fontSize = value;
    }

    public float getCharSpacing() {
        return charSpacing;
    }

    public void setCharSpacing(final float value) {
        charSpacing = value;
    }

    public float getTextLeading() {
        return textLeading;
    }

    public void setTextLeading(final float value) {
        textLeading = value;
    }

    public int getTextRenderMode() {
        return textRenderMode;
    }

    public void setTextRenderMode(final int value) {
        textRenderMode = value;
    }

    /**
     * The class implements Cloneable, so clone should not throw. Any such exception is rethrown
     * unchecked.
     */
    protected Object cloneObject()
    {
        Object result = null;
        try {
            result = clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        return result;
    }
}
