/*
 * ArcTo geometry row that adds one cell, A, to its Coordinate base. Path building reaches it
 * through accept, which passes the row to the builder's visitArcTo.
 */
package com.aspose.diagram;

/**
 * The ArcTo row of a geometry section.
 */
public class ArcTo extends Coordinate {
    private DoubleValue a = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    public ArcTo() {
        super();
    }

    public ArcTo(PathNode parent) {
        super(parent);
    }

    public ArcTo(int ix) {
        super(ix);
    }

    @Override
    String getTypeName() {
        return "ArcTo";
    }

    @Override
    void accept(GeomPathBuilder builder) throws Exception {
        builder.visitArcTo(this);
    }

    public DoubleValue getA() {
        return a;
    }

    public void setA(DoubleValue value) {
        a = value;
    }

    @Override
    boolean isDefault() {
        return super.isDefault() && a.isDefault();
    }

    @Override
    public Object deepClone() throws Exception {
        // The clone gets its own deep copy of a, so editing the clone's A never changes this row.
        ArcTo clone = (ArcTo) super.deepClone();
        clone.a = (DoubleValue) a.deepClone();
        return clone;
    }
}
