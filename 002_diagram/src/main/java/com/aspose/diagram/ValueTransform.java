/*
 * Maps a point or a rectangle through one coordinate transformation.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

interface ValueTransform
{
    PointF transform(PointF point);

    RectangleF transform(RectangleF rect);
}
