package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.SizeF;

/**
 * The painter of one rendered page: it holds the page's content as children and its size. The
 * size is in points, the content's units, scaled by the renderer's dpi over 96; a raster has 96 /
 * 72 pixels a point unless setSize reports another pixel size after rendering. A visitor sees it
 * through visitPoint before the content and endPoint after it.
 */
public class PageCanvas extends CompositeShape
{
	private final float width;
	private final float height;
	private SizeF pixelSize;

	public PageCanvas(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	public SizeF getSize()
	{
		return new SizeF(width, height);
	}

	/**
	 * Sets the pixel size that getPixelWidth and getPixelHeight report; the content keeps the size
	 * it was rendered at.
	 */
	public void setSize(SizeF pixelSize)
	{
		this.pixelSize = pixelSize;
	}

	/**
	 * The width in whole pixels of 1/96 inch at 96 dpi, 1/192 inch at 192 (the fraction is dropped).
	 */
	public int getPixelWidth()
	{
		return (int) (pixelSize != null ? pixelSize.getWidth() : width * 96f / 72f);
	}

	/**
	 * The height in whole pixels of 1/96 inch at 96 dpi, 1/192 inch at 192 (the fraction is dropped).
	 */
	public int getPixelHeight()
	{
		return (int) (pixelSize != null ? pixelSize.getHeight() : height * 96f / 72f);
	}

	/**
	 * The width in points, 72 to the inch at 96 dpi, 144 at 192.
	 */
	public float getWidthPoints()
	{
		return width;
	}

	/**
	 * The height in points, 72 to the inch at 96 dpi, 144 at 192.
	 */
	public float getHeightPoints()
	{
		return height;
	}

	@Override
	public void paint(ShapeVisitor visitor) throws Exception
	{
		visitor.visitPoint(this);
		super.paint(visitor);
		visitor.endPoint(this);
	}
}
