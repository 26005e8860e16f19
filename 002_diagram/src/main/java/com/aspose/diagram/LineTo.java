/*
 * The LineTo row of a geometry section. Every cell and the cloning come from Coordinate. This
 * class adds only its row type name and sends itself to a path builder through visitLineTo.
 */
package com.aspose.diagram;

/**
 * The LineTo row of a geometry section.
 */
public class LineTo extends Coordinate {

    public LineTo() {
        super();
    }

    public LineTo(PathNode parent) {
        super(parent);
    }

    public LineTo(int ix) {
        super(ix);
    }

    @Override
    String getTypeName() {
        return "LineTo";
    }

    @Override
    void accept(GeomPathBuilder builder) throws Exception {
        // Double dispatch: the builder picks its line handling from this call, not from a type
        // check.
        builder.visitLineTo(this);
    }

    @Override
    boolean isDefault() {
        return super.isDefault();
    }

    @Override
    public Object deepClone() throws Exception {
        LineTo clone = (LineTo) super.deepClone();
        return clone;
    }
}
