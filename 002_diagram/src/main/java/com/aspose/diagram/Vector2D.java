/*
 * Two-dimensional vector with public fields; plus, minus and scale each return a new vector and
 * leave both operands unchanged.
 */
package com.aspose.diagram;

class Vector2D {
    public double x;
    public double y;

    public Vector2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Vector2D plus(Vector2D vector) {
        return new Vector2D(x + vector.x, y + vector.y);
    }

    public Vector2D minus(Vector2D vector) {
        return new Vector2D(x - vector.x, y - vector.y);
    }

    public Vector2D scale(double value) {
        return new Vector2D(x * value, y * value);
    }
}
