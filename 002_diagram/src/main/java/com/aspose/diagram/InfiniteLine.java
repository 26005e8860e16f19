/*
 * Models the InfiniteLine row of a geometry section, adding the A and B cells to what Coordinate
 * holds. Its accept is empty, so the path builder draws nothing for it. isDefault and deepClone
 * both extend the base behaviour so that the two extra cells are included.
 */
package com.aspose.diagram;

/**
 * The InfiniteLine row of a geometry section.
 */
public class InfiniteLine extends Coordinate {
    private DoubleValue a = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue b = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    public InfiniteLine() {
        super();
    }

    public InfiniteLine(PathNode parent) {
        super(parent);
    }

    public InfiniteLine(int ix) {
        super(ix);
    }

    @Override
    String getTypeName() {
        return "InfiniteLine";
    }

    @Override
    void accept(GeomPathBuilder builder) throws Exception {
        // the path builder draws nothing for this row kind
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
        // The row counts as default only when the base part and both A and B are default; setting
        // either cell makes the whole row non-default.
        return super.isDefault() && a.isDefault() && b.isDefault();
    }

    @Override
    public Object deepClone() throws Exception {
        // A and B are then set to clones of this row's cells, so the copy does not keep whatever
        // cell objects super.deepClone left in them.
        InfiniteLine clone = (InfiniteLine) super.deepClone();
        clone.a = (DoubleValue) a.deepClone();
        clone.b = (DoubleValue) b.deepClone();
        return clone;
    }
}
