/*
 * A Coordinate row with four extra cells, A to D, each a DoubleValue built with the same
 * arguments; the default check and the deep copy cover all four along with the inherited cells.
 */
package com.aspose.diagram;

/**
 * The SplineStart row of a geometry section.
 */
public class SplineStart extends Coordinate {
    private DoubleValue a = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue b = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue c = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue d = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    public SplineStart() {
        super();
    }

    public SplineStart(PathNode parent) {
        super(parent);
    }

    public SplineStart(int ix) {
        super(ix);
    }

    @Override
    String getTypeName() {
        return "SplineStart";
    }

    @Override
    void accept(GeomPathBuilder builder) throws Exception {
        // Dispatches to visitSplineStart so the builder handles this row by its own type.
        builder.visitSplineStart(this);
    }

    public DoubleValue getA() {
        return a;
    }

    public void setA(DoubleValue value) {
        a = value;
    }

    public DoubleValue getB() {
        return b;
    }

    public void setB(DoubleValue value) {
        b = value;
    }

    public DoubleValue getC() {
        return c;
    }

    public void setC(DoubleValue value) {
        c = value;
    }

    public DoubleValue getD() {
        return d;
    }

    public void setD(DoubleValue value) {
        d = value;
    }

    @Override
    boolean isDefault() {
        // Any one of A to D that is not default, or any inherited cell that is not default, makes
        // the row non-default.
        return super.isDefault() && a.isDefault() && b.isDefault() && c.isDefault() && d.isDefault();
    }

    @Override
    public Object deepClone() throws Exception {
        SplineStart clone = (SplineStart) super.deepClone();
        // Each of A to D on the clone is set to the result of that cell's own deepClone.
        clone.a = (DoubleValue) a.deepClone();
        clone.b = (DoubleValue) b.deepClone();
        clone.c = (DoubleValue) c.deepClone();
        clone.d = (DoubleValue) d.deepClone();
        return clone;
    }
}
