/*
 * Abstract PdfObjectBase subclass that holds x and y coordinate arrays and gradient stops for a
 * shape. The setters store the given array references without copying them, and the size is passed
 * to the base constructor.
 */
package com.aspose.diagram.pdf;

public abstract class GraphicShape extends PdfObjectBase
{
    protected GraphicShape(int size)
    {
        super(size);
    }

    public GradientStop[] getSegments() {
        return this.segments;
    }

    public void setSegments(GradientStop[] value) {
        this.segments = value;
    }

    public float[] getYValues() {
        return this.yValues;
    }

    public void setYValues(float[] value) {
        this.yValues = value;
    }

    public float[] getXValues() {
        return this.xValues;
    }

    public void setXValues(float[] value) {
        this.xValues = value;
    }

    private float[] xValues;
    private float[] yValues;
    private GradientStop[] segments;
}
