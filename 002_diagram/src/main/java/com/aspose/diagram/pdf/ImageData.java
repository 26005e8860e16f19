/*
 * Holds image bytes, mask bytes, a masked flag and pixel dimensions in final fields set by the
 * constructor; the package-private getters return the arrays as stored.
 */
package com.aspose.diagram.pdf;

public class ImageData
{
	private final byte[] data;
	private final byte[] mask;
	private final boolean isMasked;
	private final int width;
	private final int height;

	public ImageData(byte[] data, byte[] mask, boolean isMasked, int width, int height)
	{
		this.data = data;
		this.mask = mask;
		this.isMasked = isMasked;
		this.width = width;
		this.height = height;
	}

	byte[] getData()
	{
		return data;
	}

	byte[] getMask()
	{
		return mask;
	}

	boolean isMaskedFlag()
	{
		return isMasked;
	}

	int getWidth()
	{
		return width;
	}

	int getHeight()
	{
		return height;
	}
}
