package com.aspose.diagram;

/**
 * A shape that another shape's formula depends on (through DEPENDSON), with the flag given in
 * that formula.
 */
public class RelationShape {
    private Shape shape;
    private int flag = Integer.MIN_VALUE;

    public Shape getShape() {
        return shape;
    }

    void setShape(Shape value) {
        shape = value;
    }

    /**
     * The number given in the DEPENDSON formula, or Integer.MIN_VALUE when it gives none.
     */
    public int getFlag() {
        return flag;
    }

    void setFlag(int value) {
        flag = value;
    }
}
