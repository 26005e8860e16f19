/*
 * Mutable rectangle of float coordinates plus an index and separate top, right and bottom edges.
 * Position and size have getters and setters, while index, top, right and bottom have setters
 * only.
 */
package com.aspose.diagram;

class ShapeBounds {

    private int index;
    private float x;
    private float y;
    private float width;
    private float height;
    private float top;
    private float right;
    private float bottom;
	
	ShapeBounds() {
	
	}

	/**
	 * Sets only x, y, width and height. Index, top, right and bottom stay 0 until their setters
	 * run.
	 */
	ShapeBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setIndex(int index) {
		
		this.index = index;
	}

	public void setX(float x) {
	 
		this.x = x;
	}

	public void setY(float y) {
	 
		this.y = y;
	}

	public void setWidth(float width) {
	 
		this.width = width;
	}

	public void setHeight(float height) {
	 
		this.height = height;
	}

	public void setTop(float top) {
	 
		this.top = top;
	}

	public void setRight(float right) {
	 
		this.right = right;
	}

	public void setBottom(float bottom) {
	 
		this.bottom = bottom;
	}
}
