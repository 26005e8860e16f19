package com.aspose.diagram.paint;

import com.aspose.diagram.Color;
import com.aspose.diagram.internal.system.ArrayHelper;
import com.aspose.diagram.graphics.PaintSource;
import com.aspose.diagram.graphics.RectangleF;

import java.awt.Paint;

/**
 * Represents the linear gradient fill.
 */
public class FillBrush extends PaintSource {
    RectangleF bounds;
    ColorBlend colorBlend;
    GradientParams params;
    Color startColor;
    Color endColor;
    boolean swapped = false;
    Paint paintCache = null;
    Float angle = null;
    Integer shadeIndex;

    /**
     * Used only by copyBrush, which sets the fields directly.
     */
    private FillBrush() {
    }

    /**
     * Creates a new filling rectangle with specified bounds.
     * 
     * @param x
     *            X coordinate of the upper-left corner of the rectangle.
     * @param y
     *            Y coordinate of the upper-left corner of the rectangle.
     * @param color1
     *            Start color of the gradient.
     * @param x2
     *            X coordinate of the lower-right corner of the rectangle.
     * @param y2
     *            Y coordinate of the lower-right corner of the rectangle.
     * @param color2
     *            End color of the gradient.
     * @param swapped
     *            Indicates whether gradient colors are swapped along the horizontal or vertical direction.
     */
    FillBrush(float x, float y, Color color1, float x2, float y2, Color color2, boolean swapped) {
        // The corners are stored as origin plus size, so (10,20) to (110,70) gives width 100 and
        // height 50. Reversed corners give negative sizes.
        bounds = new RectangleF(x, y, x2 - x, y2 - y);
        startColor = color1;
        endColor = color2;
        this.swapped = swapped;
        shadeIndex = null;
    }

    /**
     * Creates a new filling rectangle with specified bounds.
     * 
     * @param rect
     *            Bounding rectangle where gradient occurs.
     * @param color1
     *            Start color of the gradient.
     * @param color2
     *            End color of the gradient.
     * @param direction
     *            Gradient direction angle.
     * @param swapped
     *            Not used; the brush is created unswapped.
     */
    public FillBrush(RectangleF rect, Color color1, Color color2, float direction, boolean swapped) {
        this(rect.getX(), rect.getY(), color1, rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight(), color2,
                false);
        // Only this constructor sets an angle; the package constructor leaves it null.
        this.angle = Float.valueOf(direction);
    }

    /**
     * Gets the bounding rectangle where the linear gradient fill occurs.
     */
    public RectangleF getBounds() {
        return bounds;
    }

    /**
     * Gets the direction of the gradient fill.
     */
    public Float getAngle() {
        return angle;
    }

    /**
     * Gets the Color structure that represents the start color of the linear gradient.
     */
    public Color getStartColor() {
        return startColor;
    }

    /**
     * Gets the Color structure that represents the end color of the linear gradient.
     */
    public Color getEndColor() {
        return endColor;
    }

    /**
     * Gets the value indicating whether the gradient is swapped along the horizontal or vertical direction. The default value is false.
     */
    public boolean isSwapped() {
        return swapped;
    }

    /**
     * Gets the shade index.
     */
    public Integer getShadeIndex() {
        return shadeIndex;
    }

    /**
     * Gets the paint object to use for filling the shape.
     * 
     * @return Paint object or null.
     */
    @Override
    public Paint toPaint() {
        // The paint is built once and then reused. setColorBlend clears it so the next call
        // rebuilds it with the new stops.
        if (paintCache == null) {
            paintCache = PaintProvider.getInstance().getGradientPainter().createPaint(this);
        }
        return paintCache;
    }

    public FillBrush copyBrush() {
        FillBrush result = new FillBrush();
        if(bounds != null) {
            result.bounds = bounds.copy();
        }
        // The start and end colors must be non-null here, unlike bounds, which may be absent.
        result.startColor = startColor.cloneColor();
        result.endColor = endColor.cloneColor();
        result.angle = angle;
        result.swapped = swapped;
        result.shadeIndex = shadeIndex;
        if (getTransform() != null) {
            result.applyTransformTo(getTransform().copy());
        }
        // The copy starts without a cached paint, so it builds its own paint on first use.
        result.paintCache = null;
        if(colorBlend != null) {
            result.colorBlend = new ColorBlend();
            // The arrays are copied, so replacing entries in one brush's blend leaves the other's
            // alone. A null source array leaves the copy with the default array of the new
            // ColorBlend.
            if(colorBlend.getColors() != null) {
                result.colorBlend.setColors(ArrayHelper.cloneArray(colorBlend.getColors()));
            }
            if(colorBlend.getPositions() != null) {
                result.colorBlend.setPositions(ArrayHelper.cloneArray(colorBlend.getPositions()));
            }
        }
        if(params != null) {
            result.params = params.copy();
        }
        return result;
    }

    public GradientParams getParams() {
        return params;
    }

    public void setParams(GradientParams value) {
        this.params = value;
    }

    public ColorBlend getColorBlend() {
        return colorBlend;
    }

    public void setColorBlend(ColorBlend value) {
        // A blend needs at least one color; null or empty input is rejected before the cached
        // paint is dropped.
        if (value == null) throw new IllegalArgumentException("ColorBlend");
        if (value.getColors() == null || value.getColors().length == 0)
            throw new IllegalArgumentException("ColorBlend");

        this.colorBlend = value;
        this.paintCache = null;
    }

    public void setShadeIndex(int value) {

    }

    public void applyTransform(Transform2D transform) {
        applyTransformTo(transform);
    }

    /**
     * Returns the same rectangle as getBounds.
     */
    public RectangleF getBoundary() {
        return bounds;
    }

    @Override
    public Object copy() {
       return copyBrush();
    }
}
