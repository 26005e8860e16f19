/*
 * Scales points and rectangles by separate X and Y factors, which stay 0 until set. X and width
 * are multiplied by scaleX, Y and height by scaleY. For example, rectangle (2, 3, 4, 5) with
 * scales 2 and 10 becomes (4, 30, 8, 50).
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

class ScaleTransform implements ValueTransform {
    // Member Variables
    private float _scaleX;
    private float _scaleY;


    public float getScaleX() {
        return _scaleX;
    }

    public void setScaleX(float value) {
        _scaleX = value;
    }

    public void setScaleY(float value) {
        _scaleY = value;
    }

    @Override
    public PointF transform(PointF input) {
        return new PointF(input.getX() * _scaleX, input.getY() * _scaleY);
    }

    @Override
    public RectangleF transform(RectangleF input) {
        return new RectangleF(input.getX() * _scaleX, input.getY() * _scaleY,
                input.getWidth() * _scaleX, input.getHeight() * _scaleY);
    }
}
