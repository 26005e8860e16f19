/*
 * Models a RelQuadBezTo row: two cells A and B beside the Coordinate part. It dispatches to
 * GeomPathBuilder through accept. It reports default only when both cells and the Coordinate part
 * are default, and deepClone gives the copy its own A and B.
 */
package com.aspose.diagram;

/**
 * The RelQuadBezTo row of a geometry section.
 */
public class RelQuadBezTo extends Coordinate {
    /**
     * Both cells start at -Double.MAX_VALUE with Integer.MIN_VALUE as second argument, as the
     * cells of the other row types do.
     */
    private DoubleValue a = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue b = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    public RelQuadBezTo() {
        super();
    }

    public RelQuadBezTo(PathNode parent) {
        super(parent);
    }

    public RelQuadBezTo(int ix) {
        super(ix);
    }

    @Override
    String getTypeName() {
        return "RelQuadBezTo";
    }

    @Override
    void accept(GeomPathBuilder builder) throws Exception {
        builder.visitRelQuadBezTo(this);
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

    @Override
    boolean isDefault() {
        // False as soon as A, B or the Coordinate part is set.
        return super.isDefault() && a.isDefault() && b.isDefault();
    }

    @Override
    public Object deepClone() throws Exception {
        RelQuadBezTo clone = (RelQuadBezTo) super.deepClone();
        // Replaces the cells held after the superclass copy with deep copies, so that edits to one
        // row's cells leave the other alone.
        clone.a = (DoubleValue) a.deepClone();
        clone.b = (DoubleValue) b.deepClone();
        return clone;
    }
}
