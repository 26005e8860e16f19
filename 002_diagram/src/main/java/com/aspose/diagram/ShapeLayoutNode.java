package com.aspose.diagram;

import java.util.ArrayList;

final class ShapeLayoutNode {
    public Shape shape;
    public int index;
    public final ArrayList children = new ArrayList();
    public final ArrayList connectors = new ArrayList();
    public ShapeLayoutNode parent;
    public final ArrayList siblings = new ArrayList();

    /**
     * -1 means no layer has been set.
     */
    public int layer = -1;
    public int depth;
    public int rank;
    public int scale = 1;

    public double width;
    public double height;
    public double offsetX;
    public double offsetY;
    public final ArrayList edges = new ArrayList();

    public ShapeLayoutNode(Shape shape, int index) {

        this.shape = shape;
        this.index = index;
        // Absolute values keep sizes non-negative even when the transform stores a negative width
        // or height.
        width = Math.abs(shape.getXForm().getWidth().getValue());
        height = Math.abs(shape.getXForm().getHeight().getValue());
    }

    /**
     * Diagonal of the node's box; for example, 3 by 4 gives 5.
     */
    public double getLength() {
        return Math.sqrt(width * width + height * height);
    }

    public void translate(double dx, double dy) {
        offsetX += dx;
        offsetY += dy;
    }
}
