package com.aspose.diagram.pdf;

/**
 * The soft mask (/SMask) of an image: a gray image XObject of the same size whose 8-bit samples
 * are the alpha values of the image's pixels.
 */
public class AlphaMask extends ContentStream
{
	private final int width;
	private final int height;

	public AlphaMask(RenderContext context, byte[] alpha, int width, int height) throws Exception
	{
		super(context);
		this.width = width;
		this.height = height;
		writeBytes(alpha, 0, alpha.length);
	}

	@Override
	public void writeExtras(PdfFileWriter writer) throws Exception
	{
		writer.writeEntry("/Type", "/XObject");
		writer.writeEntry("/Subtype", "/Image");
		writer.writeEntry("/Width", width);
		writer.writeEntry("/Height", height);
		writer.writeEntry("/ColorSpace", "/DeviceGray");
		writer.writeEntry("/BitsPerComponent", 8);
	}
}
