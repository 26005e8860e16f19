package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.SizeF;

/**
 * The painter of one rendered page: it holds the page's content as children and its size. The
 * size is in pixels of 1/96 inch unless setSize reports another pixel size after rendering. A
 * visitor sees it through visitPoint before the content and endPoint after it.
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
	 * The width in whole pixels (the fraction is dropped).
	 */
	public int getPixelWidth()
	{
		return (int) (pixelSize != null ? pixelSize.getWidth() : width);
	}

	/**
	 * The height in whole pixels (the fraction is dropped).
	 */
	public int getPixelHeight()
	{
		return (int) (pixelSize != null ? pixelSize.getHeight() : height);
	}

	/**
	 * The width in points, 72 to the inch.
	 */
	public float getWidthPoints()
	{
		return width * 72f / 96f;
	}

	/**
	 * The height in points, 72 to the inch.
	 */
	public float getHeightPoints()
	{
		return height * 72f / 96f;
	}

	@Override
	public void paint(ShapeVisitor visitor) throws Exception
	{
		visitor.visitPoint(this);
		super.paint(visitor);
		visitor.endPoint(this);
	}
}
