package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The shapes of a page or a group, back to front.
 */
public class ShapeCollection implements Iterable<Shape> {
    /**
     * The node of the collection in the document tree; the shapes of the collection are its
     * children, so a shape finds its collection through its parent node.
     */
    class ShapesNode extends PathNode {
        ShapesNode(PathNode parent) {
            super("Shapes", parent);
        }

        ShapeCollection getShapes() {
            return ShapeCollection.this;
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private final ArrayList<Shape> items = new ArrayList<Shape>();
    private PathNode context;

    public ShapeCollection(PathNode parent) {
        context = new ShapesNode(parent);
    }

    PathNode getContext() {
        return context;
    }

    /**
     * Gets the number of shapes.
     */
    public int getCount() {
        return items.size();
    }

    /**
     * Gets the shape at the index.
     */
    public Shape get(int index) {
        return items.get(index);
    }

    public int add(Shape shape) {
        // a group's members know their group
        if (context.getParent() instanceof Shape.ShapeContext)
            shape.setParentShape(((Shape.ShapeContext) context.getParent()).getOwnerShape());
        items.add(shape);
        return items.size() - 1;
    }

    public void insert(int index, Shape shape) {
        // a group's members know their group
        if (context.getParent() instanceof Shape.ShapeContext)
            shape.setParentShape(((Shape.ShapeContext) context.getParent()).getOwnerShape());
        items.add(index, shape);
    }

    public void remove(Shape shape) {
        items.remove(shape);
    }

    public void removeAt(int index) {
        items.remove(index);
    }

    public void clear() {
        items.clear();
    }

    public int indexOf(Shape shape) {
        return items.indexOf(shape);
    }

    /**
     * Gets the shape with the ID among the shapes of this collection, or null.
     */
    public Shape getShape(long id) {
        for (Shape shape : items) {
            if (shape.getID() == id) {
                return shape;
            }
        }
        return null;
    }

    /**
     * Gets the shape with the name or universal name among the shapes of this collection, or null.
     */
    public Shape getShape(String name) {
        for (Shape shape : items) {
            if (name.equals(shape.getName()) || name.equals(shape.getNameU())) {
                return shape;
            }
        }
        return null;
    }

    /**
     * Like getShape, and also searches the shapes of groups, depth first.
     */
    public Shape getShapeIncludingChild(long id) {
        for (Shape shape : items) {
            if (shape.getID() == id) {
                return shape;
            }
            Shape child = shape.getShapes().getShapeIncludingChild(id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public Shape getShapeIncludingChild(String name) {
        for (Shape shape : items) {
            if (name.equals(shape.getName()) || name.equals(shape.getNameU())) {
                return shape;
            }
            Shape child = shape.getShapes().getShapeIncludingChild(name);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * The largest shape ID in the collection and its groups, 0 when there is none.
     */
    public long getMaxShapeID() {
        long max = 0;
        for (Shape shape : items) {
            max = Math.max(max, shape.getID());
            max = Math.max(max, shape.getShapes().getMaxShapeID());
        }
        return max;
    }

    /**
     * What is added to the IDs of shapes copied from this collection: the shapes keep their IDs.
     */
    long getIdOffset() {
        return 0;
    }

    /**
     * The collection holds its shapes back to front already, so the z order is the list order
     * and this leaves it as it is.
     */
    void sortByZOrder() {
    }

    /**
     * Drops the inherited values that the shapes, and the shapes of groups, have cached.
     */
    void reset() {
        for (Shape shape : items) {
            shape.clearCaches();
            shape.getShapes().reset();
        }
    }

    void dispose() {
        items.clear();
    }

    boolean isDefault() {
        return items.isEmpty();
    }

    public Iterator<Shape> iterator() {
        return items.iterator();
    }
}
