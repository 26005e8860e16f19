/*
 * Holds a NURBSTo row of a geometry path: the inherited coordinate plus four number cells a to d
 * and a text cell e. A path builder reaches the row through accept, and both isDefault and
 * deepClone cover all five cells together with the base row.
 */
package com.aspose.diagram;

/**
 * The NURBSTo row of a geometry section.
 */
public class NURBSTo extends Coordinate {
    /**
     * a through d all start from the same pair of values; isDefault below asks each cell whether
     * it is still default.
     */
    private DoubleValue a = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue b = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue c = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue d = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private StrValue e = new StrValue("");

    /**
     * Where the binary writer put the row's data block, -1 when it has none.
     */
    int dataIndex = -1;

    public NURBSTo() {
        super();
    }

    public NURBSTo(PathNode parent) {
        super(parent);
    }

    public NURBSTo(int ix) {
        super(ix);
    }

    @Override
    String getTypeName() {
        return "NURBSTo";
    }

    @Override
    void accept(GeomPathBuilder builder) throws Exception {
        // The builder gets this concrete row, so it can read a to e along with the coordinate.
        builder.visitNurbsTo(this);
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

    public StrValue getE() {
        return e;
    }

    public void setE(StrValue value) {
        e = value;
    }

    @Override
    boolean isDefault() {
        // True only when the base row and all five cells are default, so setting any one cell
        // makes the row non-default.
        return super.isDefault() && a.isDefault() && b.isDefault() && c.isDefault() && d.isDefault() && e.isDefault();
    }

    @Override
    public Object deepClone() throws Exception {
        // Each cell field is reassigned with its own deep clone, so the copy shares none of these
        // cell objects with this row.
        NURBSTo clone = (NURBSTo) super.deepClone();
        clone.a = (DoubleValue) a.deepClone();
        clone.b = (DoubleValue) b.deepClone();
        clone.c = (DoubleValue) c.deepClone();
        clone.d = (DoubleValue) d.deepClone();
        clone.e = (StrValue) e.deepClone();
        return clone;
    }
}
