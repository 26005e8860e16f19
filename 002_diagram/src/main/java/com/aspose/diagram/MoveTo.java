/*
 * The geometry row that starts a new path; it adds to Coordinate only its type name and a visit to
 * the path builder, whose visitMoveTo handles it.
 */
package com.aspose.diagram;

/**
 * The MoveTo row of a geometry section.
 */
public class MoveTo extends Coordinate {

    public MoveTo() {
        super();
    }

    public MoveTo(PathNode parent) {
        super(parent);
    }

    public MoveTo(int ix) {
        super(ix);
    }

    @Override
    String getTypeName() {
        return "MoveTo";
    }

    @Override
    void accept(GeomPathBuilder builder) throws Exception {
        builder.visitMoveTo(this);
    }

    @Override
    boolean isDefault() {
        return super.isDefault();
    }

    @Override
    public Object deepClone() throws Exception {
        MoveTo clone = (MoveTo) super.deepClone();
        return clone;
    }
}
