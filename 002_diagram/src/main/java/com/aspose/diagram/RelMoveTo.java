/*
 * Models a RelMoveTo row with no cells of its own. Its default test and its clone come straight
 * from Coordinate.
 */
package com.aspose.diagram;

/**
 * The RelMoveTo row of a geometry section.
 */
public class RelMoveTo extends Coordinate {

    public RelMoveTo() {
        super();
    }

    public RelMoveTo(PathNode parent) {
        super(parent);
    }

    public RelMoveTo(int ix) {
        super(ix);
    }

    @Override
    String getTypeName() {
        return "RelMoveTo";
    }

    @Override
    void accept(GeomPathBuilder builder) throws Exception {
        // Double dispatch: the builder's RelMoveTo visit method handles this row.
        builder.visitRelMoveTo(this);
    }

    @Override
    boolean isDefault() {
        return super.isDefault();
    }

    @Override
    public Object deepClone() throws Exception {
        RelMoveTo clone = (RelMoveTo) super.deepClone();
        return clone;
    }
}
