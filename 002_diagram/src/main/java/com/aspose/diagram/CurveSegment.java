/*
 * Abstract curve segment over a point list; subclasses supply the basis evaluation and degree.
 */
package com.aspose.diagram;

abstract class CurveSegment extends AbstractBinding {
    public CurveSegment(PointList pointList, DomainSpec transformer) {
        super(pointList, transformer);
    }

    public abstract void evaluateBasis(double[] values);

    public abstract int getDegree();
}
