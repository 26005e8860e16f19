/*
 * Axis-aligned rectangle stored as x, y, width and height, where the top is y and the bottom is y
 * plus height, with a union that returns the smallest box covering two boxes.
 */
package com.aspose.diagram;

final class BoundingBox {
    private double x;
    private double y;
    private double width;
    private double height;

    public BoundingBox() {
    }

    public BoundingBox(double x, double y, double w, double h) {
        this();
        this.x = x;
        this.y = y;
        width = w;
        height = h;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() { return width; }

    public double getHeight() {
        return height;
    }

    public double getBottom() {
        return y + height;
    }

    public double getLeft() {
        return x;
    }

    public double getRight() {
        return x + width;
    }

    public double getTop() {
        return y;
    }

    /**
     * Takes the smaller x and y and the larger right and bottom edges, e.g. (0,0,2,2) and
     * (1,1,3,3) give (0,0,4,4); a null argument throws.
     */
    static BoundingBox union(BoundingBox rect1, BoundingBox rect2) {
    	double x = Math.min(rect1.getX(), rect2.getX());
    	double y = Math.min(rect1.getY(), rect2.getY());
    	double r = Math.max(rect1.getRight(), rect2.getRight());
    	double b = Math.max(rect1.getBottom(), rect2.getBottom());
        
        return new BoundingBox(x, y, r - x, b - y);
    }
}
