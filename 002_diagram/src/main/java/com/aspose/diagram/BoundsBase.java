package com.aspose.diagram;

/**
 * Four integer edges, all starting at 0. The setters enforce no order, so left may exceed right.
 * Subclasses define extent, emptiness and validity.
 */
abstract class BoundsBase {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public int getLeft() {
        return this.left;
    }

    public void setLeft(int value) {
        this.left = value;
    }

    public int getTop() {
        return this.top;
    }

    public void setTop(int value) {
        this.top = value;
    }

    public int getRight() {
        return this.right;
    }

    public void setRight(int value) {
        this.right = value;
    }

    public int getBottom() {
        return this.bottom;
    }

    public void setBottom(int value) {
        this.bottom = value;
    }

    public abstract int getExtent();

    public abstract boolean isEmpty();

    public abstract boolean isValid();
}
