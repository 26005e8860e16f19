package com.aspose.diagram;

/**
 * Base for curve pieces bound to a point list and a transformer; subclasses supply evaluate and
 * size.
 */
abstract class CurveSegment extends AbstractBinding {
    public CurveSegment(PointList pointList, Transformer transformer) {
        super(pointList, transformer);
    }

    public abstract void evaluate(double[] values);

    public abstract int size();
}
