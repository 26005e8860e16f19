/*
 * Shifts points and rectangles by a fixed offset set through setOffsetX and setOffsetY. Both
 * offsets start at 0, so an unset transform returns unshifted new objects.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

class TranslateTransform implements ValueTransform
{
    
    private float offsetX;
    
    private float offsetY;
    
    public void setOffsetX(float offsetX)
    {
        this.offsetX = offsetX;
    }
    
    public void setOffsetY(float offsetY)
    {
        this.offsetY = offsetY;
    }
    
    @Override
    public PointF transform(PointF point)
    {
        PointF offsetPoint = new PointF(point.getX() + offsetX, point.getY() + offsetY);
        return offsetPoint;
    }

    @Override
    public RectangleF transform(RectangleF rectangle)
    {
        // Only the corner moves while the size stays, e.g. (1,2,5,5) with offset (3,-1) gives
        // (4,1,5,5).
        RectangleF offsetRect = new RectangleF(rectangle.getX() + offsetX, rectangle.getY() + offsetY, rectangle.getWidth(), rectangle.getHeight());
        return offsetRect;
    }
}
