/*
 * Models a RelEllipticalArcTo row, which carries four cells A to D beside the Coordinate part. It
 * hands itself to a GeomPathBuilder through accept. It counts as default only when every part is
 * default, and its deepClone copies each cell on top of the Coordinate copy.
 */
package com.aspose.diagram;

/**
 * The RelEllipticalArcTo row of a geometry section.
 */
public class RelEllipticalArcTo extends Coordinate {
    /**
     * Like the other double cells in this package, each cell starts at -Double.MAX_VALUE with
     * Integer.MIN_VALUE as its second argument.
     */
    private DoubleValue a = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue b = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue c = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue d = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    public RelEllipticalArcTo() {
        super();
    }

    public RelEllipticalArcTo(PathNode parent) {
        super(parent);
    }

    public RelEllipticalArcTo(int ix) {
        super(ix);
    }

    @Override
    String getTypeName() {
        return "RelEllipticalArcTo";
    }

    @Override
    void accept(GeomPathBuilder builder) throws Exception {
        // The row calls the builder method for its own type, so adding a row type means adding a
        // visit method to GeomPathBuilder.
        builder.visitRelEllipticalArcTo(this);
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
        // A single set cell among A to D, or a non-default Coordinate part, makes the whole row
        // non-default.
        return super.isDefault() && a.isDefault() && b.isDefault() && c.isDefault() && d.isDefault();
    }

    @Override
    public Object deepClone() throws Exception {
        RelEllipticalArcTo clone = (RelEllipticalArcTo) super.deepClone();
        // The four cells are deep-copied one by one after the superclass copy.
        clone.a = (DoubleValue) a.deepClone();
        clone.b = (DoubleValue) b.deepClone();
        clone.c = (DoubleValue) c.deepClone();
        clone.d = (DoubleValue) d.deepClone();
        return clone;
    }
}
