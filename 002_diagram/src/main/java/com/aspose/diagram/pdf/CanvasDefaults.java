/*
 * Supplies new default canvas values: a 1024-unit square at the origin, and a scale whose negative
 * Y flips the vertical axis.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

public class CanvasDefaults {

    public static RectangleF defaultRect() {
        return new RectangleF(0.0F, 0.0F, 1024.0F, 1024.0F);
    }

    public static PointF defaultScale() {
        return new PointF(1024.0F, -1024.0F);
    }
}
