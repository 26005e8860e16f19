package com.aspose.diagram;

/**
 * The PolylineTo row of a geometry section.
 */
public class PolylineTo extends Coordinate {
    private StrValue a = new StrValue("");

    /**
     * Where the binary writer put the row's data block, -1 when it has none.
     */
    int dataIndex = -1;

    public PolylineTo() {
        super();
    }

    public PolylineTo(PathNode parent) {
        super(parent);
    }

    public PolylineTo(int ix) {
        super(ix);
    }

    @Override
    String getTypeName() {
        return "PolylineTo";
    }

    @Override
    void accept(GeomPathBuilder builder) throws Exception {
        builder.visitPolylineTo(this);
    }

    public StrValue getA() {
        return a;
    }

    public void setA(StrValue value) {
        a = value;
    }

    @Override
    boolean isDefault() {
        return super.isDefault() && a.isDefault();
    }

    @Override
    public Object deepClone() throws Exception {
        PolylineTo clone = (PolylineTo) super.deepClone();
        clone.a = (StrValue) a.deepClone();
        return clone;
    }
}
