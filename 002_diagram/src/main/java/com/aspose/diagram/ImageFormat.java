package com.aspose.diagram;

/**
 * The file format of an image. Each format knows the name javax.imageio reads and writes it
 * under; EMF and WMF have none, so they cannot be written through javax.imageio.
 */
public final class ImageFormat
{
	private static final ImageFormat BMP = new ImageFormat("bmp", "bmp");
	private static final ImageFormat PNG = new ImageFormat("png", "png");
	private static final ImageFormat JPEG = new ImageFormat("jpeg", "jpeg");
	private static final ImageFormat GIF = new ImageFormat("gif", "gif");
	private static final ImageFormat TIFF = new ImageFormat("tiff", "tiff");
	private static final ImageFormat EMF = new ImageFormat("emf", null);
	private static final ImageFormat WMF = new ImageFormat("wmf", null);
	private static final ImageFormat[] KNOWN = { BMP, PNG, JPEG, GIF, TIFF, EMF, WMF };

	private final String key;
	private final String imageIoName;

	private ImageFormat(String key, String imageIoName)
	{
		this.key = key;
		this.imageIoName = imageIoName;
	}

	public static ImageFormat getBmp() { return BMP; }

	public static ImageFormat getPng() { return PNG; }

	public static ImageFormat getJpeg() { return JPEG; }

	public static ImageFormat getGif() { return GIF; }

	public static ImageFormat getTiff() { return TIFF; }

	public static ImageFormat getEmf() { return EMF; }

	public static ImageFormat getWmf() { return WMF; }

	/**
	 * The format for a javax.imageio format name ("png", "JPEG", "jpg", "tif", ...), compared
	 * without case. A name of no known format gives a format of that name.
	 */
	public static ImageFormat fromFormatName(String name)
	{
		if (name == null)
			return null;
		String lower = name.toLowerCase(java.util.Locale.ROOT);
		if (lower.equals("jpg"))
			lower = "jpeg";
		else if (lower.equals("tif"))
			lower = "tiff";
		for (ImageFormat format : KNOWN)
		{
			if (format.key.equals(lower))
				return format;
		}
		return new ImageFormat(lower, lower);
	}

	/**
	 * The name javax.imageio writes the format under, or null when it has none (EMF, WMF, null).
	 */
	public static String getFormatName(ImageFormat format)
	{
		return format == null ? null : format.imageIoName;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof ImageFormat && ((ImageFormat) obj).key.equals(key);
	}

	@Override
	public int hashCode()
	{
		return key.hashCode();
	}

	@Override
	public String toString()
	{
		return key;
	}
}
