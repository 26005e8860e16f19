/*
 * Holds a path as an array of points and an array of segment type bytes, both null until set, and
 * supports cloning.
 */
package com.aspose.diagram.paint;

import com.aspose.diagram.internal.system.ArrayHelper;
import com.aspose.diagram.graphics.PointF;

/**
 * Represents path data.
 */
public class PathData implements java.lang.Cloneable {
    private PointF[] points;
    private byte[] types;


    public PathData() {
        points = null;
        types = null;
    }

    public PointF[] getPoints() {
        return points;
    }

    public final void setPoints(PointF[] value) {
        points = value;
    }

    public byte[] getTypes() {
        return types;
    }

    public void setTypes(byte[] value) {
        types = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone gives a field-by-field copy; both array fields are then reassigned from
        // ArrayHelper.cloneArray.
        PathData copy = (PathData) super.clone();
        copy.types = ArrayHelper.cloneArray(types);
        copy.points = ArrayHelper.cloneArray(points);
        return copy;
    }
}
