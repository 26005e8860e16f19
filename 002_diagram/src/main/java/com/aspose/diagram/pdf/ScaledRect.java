/*
 * Holds an integer rectangle with a per-axis resolution, used to turn pixel sizes into points. The
 * factories build the rectangle from a size, from two corners, or from corners plus EMU extents
 * that give the resolution.
 */
package com.aspose.diagram.pdf;

public class ScaledRect {
	private int x;
	private int y;
	private int width;
	private int height;
	private double scaleX;
	private double scaleY;
	private boolean autoScale;

	static public ScaledRect empty() {
		return new ScaledRect(0, 0, 0, 0, 0.0d, 0.0d);
	}

	static public ScaledRect ofSize(int x, int y, double dpiX, double dpiY) {
		// Here x and y are the width and height; the origin is 0, 0.
		return new ScaledRect(0, 0, x, y, dpiX, dpiY);
	}

	static public ScaledRect ofBounds(int x, int y, int x2, int y2, double dpiX, double dpiY) {
		return new ScaledRect(x, y, x2 - x, y2 - y, dpiX, dpiY);
	}

	/**
	 * The resolution on each axis is the pixel extent divided by Units.emuToInches of the EMU
	 * extent. A zero EMU extent gives 0, which triggers the default below.
	 */
	static public ScaledRect ofScaledBounds(int x, int y, int x2, int y2, int xEmus, int yEmus) {
		int width = x2 - x;
		int height = y2 - y;
		double dpiX = (xEmus != 0) ? (width / Units.emuToInches(xEmus)) : 0.0d;
		double dpiY = (yEmus != 0) ? (height / Units.emuToInches(yEmus)) : 0.0d;

		return new ScaledRect(x, y, width, height, dpiX, dpiY);
	}

	private ScaledRect(int x, int y, int width, int height, double scaleX, double scaleY) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.scaleX = scaleX;
		this.scaleY = scaleY;

		// Fall back to the default resolution when either scale is missing
		if (scaleX == 0.0d || scaleY == 0.0d) {
			autoScale = true;
			this.scaleX = ImageUtils.getDefaultResolution();
			this.scaleY = ImageUtils.getDefaultResolution();
		}
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getRight() {
		return getX() + getWidth();
	}

	public int getBottom() {
		return getY() + getHeight();
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public double getScaleX() {
		return scaleX;
	}

	public void setScaleX(double value) {
		this.scaleX = value;
	}

	public double getScaleY() {
		return scaleY;
	}

	public void setScaleY(double value) {
		this.scaleY = value;
	}

	public double getScaledWidth() {
		// Converts the pixel width to points using scaleX.
		return Units.pixelsToPointsWithDpi(width, scaleX);
	}

	public double getScaledHeight() {
		return Units.pixelsToPointsWithDpi(height, scaleY);
	}
}
