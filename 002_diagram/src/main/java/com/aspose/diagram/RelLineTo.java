/*
 * Models a RelLineTo row with no cells of its own. isDefault and deepClone only pass through to
 * Coordinate.
 */
package com.aspose.diagram;

/**
 * The RelLineTo row of a geometry section.
 */
public class RelLineTo extends Coordinate {

    public RelLineTo() {
        super();
    }

    public RelLineTo(PathNode parent) {
        super(parent);
    }

    public RelLineTo(int ix) {
        super(ix);
    }

    @Override
    String getTypeName() {
        return "RelLineTo";
    }

    @Override
    void accept(GeomPathBuilder builder) throws Exception {
        // Sends the builder to its RelLineTo visit method, so it treats the row as a relative line
        // segment.
        builder.visitRelLineTo(this);
    }

    @Override
    boolean isDefault() {
        return super.isDefault();
    }

    @Override
    public Object deepClone() throws Exception {
        RelLineTo clone = (RelLineTo) super.deepClone();
        return clone;
    }
}
