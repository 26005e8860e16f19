package com.aspose.diagram.pdf;

/**
 * An image that a XAML or XPS export writes as a resource of its own: the resolved resource path
 * that the markup refers to, the size and resolution, and the encoded bytes.
 */
public class LoadedImage
{
	private final String name;
	private final ScaledRect imageInfo;
	private final byte[] data;

	public LoadedImage(String name, ScaledRect imageInfo, byte[] data)
	{
		this.name = name;
		this.imageInfo = imageInfo;
		this.data = data;
	}

	/**
	 * The resource path, e.g. "Resources/image1.png".
	 */
	public String getName()
	{
		return name;
	}

	public ScaledRect getImageInfo()
	{
		return imageInfo;
	}

	public byte[] getData()
	{
		return data;
	}
}
