/*
 * Layout record for one Shape, linking it to a parent, children, predecessors, successors and
 * neighbors, and holding depth, level, component and leaf count. Its size comes from the shape's
 * transform, and translate adds to the offsets rather than replacing them.
 */
package com.aspose.diagram;

import java.util.ArrayList;

final class ShapeLayoutNode {
    public Shape shape;
    public int index;
    public final ArrayList<ShapeLayoutNode> children = new ArrayList<ShapeLayoutNode>();
    public final ArrayList<ShapeLayoutNode> successors = new ArrayList<ShapeLayoutNode>();
    public ShapeLayoutNode parent;
    public final ArrayList<ShapeLayoutNode> predecessors = new ArrayList<ShapeLayoutNode>();

    /**
     * -1 means no component has been set.
     */
    public int component = -1;
    public int depth;
    public int level;
    public int leafCount = 1;

    public double width;
    public double height;
    public double offsetX;
    public double offsetY;
    public final ArrayList<ShapeLayoutNode> neighbors = new ArrayList<ShapeLayoutNode>();

    public ShapeLayoutNode(Shape shape, int index) {

        this.shape = shape;
        this.index = index;
        // Absolute values, so a flipped shape with a negative width still gets a positive size.
        width = Math.abs(shape.getXForm().getWidth().getValue());
        height = Math.abs(shape.getXForm().getHeight().getValue());
    }

    public double getLength() {
        // Diagonal of the box: a 3 by 4 shape gives 5.
        return Math.sqrt(width * width + height * height);
    }

    public void translate(double dx, double dy) {
        offsetX += dx;
        offsetY += dy;
    }
}
