package com.aspose.diagram.graphics;

/**
 * Represents a point with two floating point values
 * 
 */
public final class PointF {
	/**
	 * The X location of the point
	 */
	private float x;
	/**
	 * The Y location of the point
	 */
	private float y;

	/**
	 * Constructs a point at the origin
	 */
	public PointF() {
		this.x = 0;
		this.y = 0;
	}

	/**
	 * Constructs a point at a given location
	 * 
	 * @param x
	 *            The X location of the point
	 * @param y
	 *            The Y location of the point
	 */
	public PointF(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Constructs a point at a given location, rounding the coordinates to float
	 */
	public PointF(double x, double y) {
		this((float) x, (float) y);
	}

	/**
	 * Returns an empty point at the origin (0, 0)
	 */
	public static PointF zero() {
		return new PointF(0, 0);
	}

	/**
	 * Gets the X location of the point.
	 */
	public float getX() {
		return x;
	}

	/**
	 * Gets the Y location of the point
	 */
	public float getY() {
		return y;
	}

	/**
	 * Sets the X location of the point
	 * 
	 * @param x the x to set
	 */
	public void setX(float x) {
		this.x = x;
	}

	/**
	 * Sets the Y location of the point
	 * 
	 * @param y the y to set
	 */
	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Generates an integer hash code for the point
	 * 
	 * @return A hash code value for the point
	 */
	public int hashCode() {
		// Coordinates are truncated to whole numbers before hashing, so (1.2, 3.7) and (1.9, 3.1)
		// both hash to 1 ^ 3 = 2.
		return (int) (((long) x) ^ ((long) y));
	}

	/**
	 * Determines whether another object is equal to the point
	 * 
	 * @param obj
	 *            Object to compare
	 * @return A value of true if the object is equal to the point; false
	 *         otherwise
	 */
	public boolean equals(Object obj) {
		return obj instanceof PointF && pointsEqual(this, (PointF) obj);
	}

	/**
	 * Checks to see if two points are equal
	 */
	public static boolean pointsEqual(PointF p1, PointF p2) {
		if (p1 == p2)
			return true;

		if (p1 == null || p2 == null)
			return false;

		// This is an exact float comparison with no tolerance: 0.0 matches -0.0, and a NaN
		// coordinate never matches, not even the same point.
		return p1.x == p2.x && p1.y == p2.y;
	}

	/**
	 * MessageFormat rounds floats to three decimals: x = 1.23456f prints "X=1.235".
	 */
	@Override
	public String toString() {
		return java.text.MessageFormat.format("X={0}, Y={1}", this.x, this.y);
	}
}
