/*
 * Extends a bounding rectangle with optional begin, end and center points, a raw list of child
 * points and a target rectangle, so a shape and what is attached to it can be copied and moved
 * together. The copy constructor fills each attached slot by calling copyPoint or copy on the
 * source's object, and leaves a slot null where the source has none. translate shifts the
 * rectangle, the begin and end points and, while the static moveChildren switch is on, every child
 * point by the same offset; the center point and target rectangle are not moved.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class TransformableShape extends BoundingRect {
    private BoundingRect targetShape;

    private PointSerializer beginPoint;

    private PointSerializer endPoint;

    /**
     * Untyped list whose elements are cast to PointSerializer by both the copy constructor and
     * translate; null means the shape has no children and both skip it.
     */
    private ArrayList children;

    private PointSerializer centerPoint;

    private boolean pinned;

    /**
     * Global switch read by every instance's translate: when false, child points stay where they
     * are while the rest of the shape moves.
     */
    public static boolean moveChildren = true;

    public TransformableShape() {
        this(0.0, 0.0, 0.0, 0.0);
    }

    public TransformableShape(double x, double y, double width, double height) {
        super(x, y, width, height);
    }

    public TransformableShape(TransformableShape shape) {
        super(shape.getX(), shape.getY(),
            shape.getWidth(), shape.getHeight());
        if (shape.getChildren() != null) {
            // The copy has no list of its own yet.
            this.setChildren(new ArrayList());
            for(Object child : shape.getChildren())
            {
                PointSerializer item = (PointSerializer)child;
                // A null entry stays null in the copy, so positions in both lists line up.
                this.getChildren().add(item == null ? null : ((PointSerializer)(item)).copyPoint());
            }
        }

        if (shape.getBeginPoint() != null)
            this.setBeginPoint(shape.getBeginPoint().copyPoint());

        if (shape.getEndPoint() != null)
            this.setEndPoint(shape.getEndPoint().copyPoint());

        if (shape.getCenterPoint() != null)
            this.setCenterPoint(shape.getCenterPoint().copyPoint());

        if (shape.getTargetShape() != null)
            this.setTargetShape(shape.getTargetShape().copy());

        this.setPinned(shape.isPinned());
    }

    public BoundingRect getTargetShape() {
        return targetShape;
    }

    public void setTargetShape(BoundingRect value) {
        targetShape = value;
    }

    public PointSerializer getBeginPoint() {
        return beginPoint;
    }

    public void setBeginPoint(PointSerializer value) {
        beginPoint = value;
    }

    public PointSerializer getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(PointSerializer value) {
        endPoint = value;
    }

    public ArrayList getChildren() {
        return children;
    }

    public void setChildren(ArrayList value) {
        children = value;
    }

    public PointSerializer getCenterPoint() {
        return centerPoint;
    }

    public void setCenterPoint(PointSerializer value) {
        centerPoint = value;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean value) {
        pinned = value;
    }

    /**
     * A true begin selects the begin point and false the end point, the same flag convention
     * setEndpoint uses.
     */
    public PointSerializer getEndpoint(boolean begin) {
        return begin ? this.getBeginPoint() : this.getEndPoint();
    }

    /**
     * Stores point in the slot chosen by begin and returns it unchanged, so a caller can assign
     * and use it in one expression.
     */
    public PointSerializer setEndpoint(PointSerializer point, boolean begin) {
        if (begin) {
            this.setBeginPoint(point);
        } else {
            this.setEndPoint(point);
        }

        return point;
    }

    /**
     * x and y are offsets, not a target position: with x=2 and y=-1, an unpinned shape at (5,5)
     * moves to (7,4) when force is false.
     */
    public void translate(double x, double y, boolean force) {
        // The rectangle moves only when the shape is neither pinned nor forced; the begin and end
        // points below move in every case.
        if (!this.isPinned() && !force) {
            this.setX(this.getX() + x);
            this.setY(this.getY() + y);
        }

        if (this.getBeginPoint() != null) {
            this.getBeginPoint().setX(this.getBeginPoint().getX() + x);
            this.getBeginPoint().setY(this.getBeginPoint().getY() + y);
        }

        if (this.getEndPoint() != null) {
            this.getEndPoint().setX(this.getEndPoint().getX() + x);
            this.getEndPoint().setY(this.getEndPoint().getY() + y);
        }

        if (TransformableShape.moveChildren && this.getChildren() != null) {
            for(int i = 0, count = this.getChildren().size(); i < count; i++) {
                PointSerializer point = (PointSerializer)this.getChildren().get(i);
                point.setX(point.getX() + x);
                point.setY(point.getY() + y);
            }
        }
    }
    /**
     * Both overrides below route here, so copying through BoundingRect or PointSerializer still
     * yields a full TransformableShape with its points.
     */
    public TransformableShape copyShape() { 
        return new TransformableShape(this);
    } 
    @Override
    public BoundingRect copy(){ 
        return copyShape(); 
    } 
    @Override
    public PointSerializer copyPoint(){ 
        return copyShape(); 
    } 
}
