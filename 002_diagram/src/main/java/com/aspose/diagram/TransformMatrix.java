/*
 * Stores a 2D affine transform as scale, skew and translation floats, and reports id 1.
 * toTransform packs only the four linear terms into a RectangleF and runs it through applyEffects;
 * the translation is read separately through its getters.
 */
package com.aspose.diagram;

class TransformMatrix extends BoundsBase
{

    private float scaleX;
    private float skewY;
    private float skewX;
    private float scaleY;
    private float translateX;
    private float translateY;

    public void setScaleX(float scaleX)
    {
        this.scaleX = scaleX;
    }

    public void setSkewY(float skewY)
    {
        this.skewY = skewY;
    }

    public void setSkewX(float skewX)
    {
        this.skewX = skewX;
    }

    public void setScaleY(float scaleY)
    {
        this.scaleY = scaleY;
    }

    public float getTranslateX()
    {
        return translateX;
    }

    public void setTranslateX(float translateX)
    {
        this.translateX = translateX;
    }

    public float getTranslateY()
    {
        return translateY;
    }

    public void setTranslateY(float translateY)
    {
        this.translateY = translateY;
    }

    @Override
    public int getId()
    {
        return 1;
    }

    public com.aspose.diagram.graphics.RectangleF toTransform()
    {
        // The RectangleF fields carry matrix terms, not a position and size: x is scaleX, y is
        // skewY, width is skewX and height is scaleY.
        com.aspose.diagram.graphics.RectangleF transform = applyEffects(new com.aspose.diagram.graphics.RectangleF(scaleX, skewY, skewX, scaleY));
        return transform;
    }
}
