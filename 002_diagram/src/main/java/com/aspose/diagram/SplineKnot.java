/*
 * Extends Coordinate with one extra cell, A, which is included in the default checks, the cloning
 * and the path building.
 */
package com.aspose.diagram;

/**
 * The SplineKnot row of a geometry section.
 */
public class SplineKnot extends Coordinate {
    private DoubleValue a = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    public SplineKnot() {
        super();
    }

    public SplineKnot(PathNode parent) {
        super(parent);
    }

    public SplineKnot(int ix) {
        super(ix);
    }

    @Override
    String getTypeName() {
        return "SplineKnot";
    }

    @Override
    void accept(GeomPathBuilder builder) throws Exception {
        // The builder receives this row through its SplineKnot-specific visit method.
        builder.visitSplineKnot(this);
    }

    public DoubleValue getA() {
        return a;
    }

    public void setA(DoubleValue value) {
        a = value;
    }

    @Override
    boolean isDefault() {
        // Default only when the inherited cells and A are all default.
        return super.isDefault() && a.isDefault();
    }

    @Override
    public Object deepClone() throws Exception {
        SplineKnot clone = (SplineKnot) super.deepClone();
        // The clone holds the result of a.deepClone(), not the original's A object.
        clone.a = (DoubleValue) a.deepClone();
        return clone;
    }
}
