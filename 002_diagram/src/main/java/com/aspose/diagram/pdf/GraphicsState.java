package com.aspose.diagram.pdf;

/**
 * Mutable drawing state: colours, styles, line settings, transform and flags.
 */
public class GraphicsState implements Cloneable
{
    private AffineMatrix matrix;
    private ColorSpace strokeColor;
    private ColorSpace fillColor;
    private DrawColor strokeStyle;
    private DrawColor fillStyle;
    private float lineWidth;
    private float miterLimit;
    private float dashOffset;
    private FontFace dashPattern;
    private float arrowSize;
    private int lineCap;
    private float opacity;
    private float scaleX;
    private int blendMode;
    private int flags;
    private float tolerance;

    /**
     * Defaults are black stroke and fill, width 1, miter limit 1, scale 1 and tolerance 10.
     */
    public GraphicsState() {
        this.matrix = new AffineMatrix();
        this.strokeColor = ColorSpace.rgb();
        this.fillColor = ColorSpace.rgb();
        this.strokeStyle = DrawColor.ARGB_FF000000;
        this.fillStyle = DrawColor.ARGB_FF000000;
        this.lineWidth = 1f;
        this.miterLimit =  1f;
        this.dashOffset = 0f;
        this.arrowSize = 0f;
        this.lineCap = 0;
        this.opacity = 0f;
        this.scaleX = 1f;
        this.blendMode = 0;
        this.flags = 0;
        this.tolerance = 10f;
    }

    /**
     * The clone is shallow except for the matrix, which is copied so transforms on the copy leave
     * the original unchanged. Colour spaces, styles and the dash pattern stay shared, so replace
     * them rather than mutating them.
     */
    public GraphicsState copy() {

        GraphicsState other = (GraphicsState) cloneObject();
        other.matrix = this.matrix.copy();

        return other;
    }


    public AffineMatrix getMatrix() {
        return matrix;
    }

    public ColorSpace getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(ColorSpace value) {
        strokeColor = value;
    }

    public ColorSpace getFillColor() {
        return fillColor;
    }

    public void setFillColor(ColorSpace value) {
        fillColor = value;
    }

    public DrawColor getStrokeStyle() {
        return strokeStyle;
    }

    public void setStrokeStyle(DrawColor value) {
        strokeStyle = value;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(final float value) {
        lineWidth = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(final float value) {
        miterLimit = value;
    }

    public DrawColor getFillStyle() {
        return fillStyle;
    }

    public void setFillStyle(DrawColor value) {
        fillStyle = value;
    }

    public float getDashOffset() {
        return dashOffset;
    }

    public void setDashOffset(final float value) {
        dashOffset = value;
    }

    public FontFace getDashPattern() {
        return dashPattern;
    }

    public void setDashPattern(FontFace value) {
        dashPattern = value;
    }

    public float getArrowSize() {
        return arrowSize;
    }

    public void setArrowSize(final float value) {
        arrowSize = value;
    }

    public int getLineCap() {
        return lineCap;
    }

    public void setLineCap(final int value) {
        lineCap = value;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(final float value) {
        opacity = value;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(final float value) {
        scaleX = value;
    }

    public int getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(final int value) {
        blendMode = value;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(final int value) {
        flags = value;
    }

    public float getTolerance() {
        return tolerance;
    }

    public void setTolerance(final float value) {
        tolerance = value;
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
