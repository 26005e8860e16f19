package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF2;
import com.aspose.diagram.graphics.RectangleF;

/**
 * Applies one transform to both single points and whole rectangles.
 */
interface ValueTransform
{
    PointF2 transform(PointF2 point);

    RectangleF transform(RectangleF rect);
}
