/*
 * Holds an integer rectangle given by its four edges, with width and height worked out once from
 * them in the constructor.
 */
package com.aspose.diagram;

class BoundsRect
{
	private int left;
	private int top;	

    private int right;
    private int bottom;
    
    public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

    /**
     * Width and Height are set only by the constructor, so later setter calls leave them stale;
     * for example, edges 10, 20, 50, 80 give 40 and 60.
     */
    public double Width;
    public double Height;

    public BoundsRect(int left, int top, int right, int bottom) {
        this.setLeft(left);
        this.setTop(top);
        this.setRight(right);
        this.setBottom(bottom);

        Width = this.getRight() - this.getLeft();
        Height = this.getBottom() - this.getTop();
    }

}
