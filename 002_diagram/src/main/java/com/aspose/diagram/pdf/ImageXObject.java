/*
 * Emits one raster image as a PDF image XObject stream. The constructor fixes a compression code,
 * and writeTo runs writeImage. writeImage opens the bytes and crops them if needed, fills in size,
 * color space and bit depth, puts the pixel data into the stream buffer, then writes the stream
 * followed by any palette stream and alpha mask. writeExtras and createCompressionFilter read the
 * fields that writeImage sets, so they give meaningful results only after the image has been
 * configured. If writing fails, writeTo retries once with the blank image bytes.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.codec.ImageWrapper;
import com.aspose.diagram.CharRepeater;

public class ImageXObject extends ContentStream {
	private byte[] imageData;
	private PageMargins cropMargins;
	private int compression;
	private ScaledRect size;
	private ColorSpace colorSpace;
	private int bitsPerComponent;
	private AlphaMask alphaMask;
	private ContentStream paletteStream;
	private int paletteSize;
	private final PairKey maskColors;

	public ImageXObject(RenderContext context, byte[] imageData, PageMargins cropMargins, PairKey maskColors) throws Exception {
		super(context);

		this.imageData = imageData;
		this.cropMargins = cropMargins;
		this.compression = context.getOptions().getImageCompression();
		this.maskColors = maskColors;
		if (this.compression == 0)
		{
			// A code of 0 is replaced here. Bytes whose format code is 4 get 6, which
			// createCompressionFilter maps to DCT, and all other bytes get 3, which it maps to
			// Flate.
			this.compression = (ImageUtils.getFormatCodeFromBytes(this.imageData) == 4) ? 6 : 3;
		}
	}

	/**
	 * Writes the stream to the writer.
	 * */
	@Override
	public int getKind()
	{
		return PageResources.RESOURCE_XOBJECT;
	}

	@Override
	public void writeTo(PdfFileWriter writer) throws Exception 
	{
		try {
			writeImage(writer);
		} catch (Exception ex) {

			// Prevent an error from crashing the entire document
			// creation. If something goes wrong, write a blank image.
			imageData = ByteUtil.loadNoImageBytes();
			cropMargins = null;
			writeImage(writer);
		}
	}

	private void writeImage(PdfFileWriter writer) throws Exception 
	{
		// Open the image and get size information.

		ImageWrapper imageData = null;

		try 
		{
			imageData = this.openImage();

			this.size = ScaledRect.ofSize(imageData.getWidth(), imageData.getHeight(), imageData.getHorizontalResolution(), imageData.getVerticalResolution());

			if (imageData.getFormatType() == 1)
			{
				// Use existing palette if possible.
				this.buildPalette (imageData.getPalette());					
				// Palette images cannot take the JPEG path, because configureColorModel accepts
				// only format types 0 and 2 and throws for any other. So 6 is lowered to 3, Flate.
				if (this.compression == 6)
				{
					this.compression = 3;
				}
			}

			this.configureImage(imageData);
		}
		finally
		{
			// Disposal runs even when configuration throws, before writeTo's fallback opens the
			// blank image.
			if (imageData != null)
			{
				imageData.dispose();
			}
		}

		// Write stream data.
		super.writeTo(writer);

		// Write palette data if exists.
		if (this.paletteStream != null)
		{
			// Write color table
			this.paletteStream.writeTo(writer);
			this.paletteStream = null;
		}

		// Write alpha mask if necessary.
		if (this.alphaMask != null)
		{
			this.alphaMask.writeTo(writer);
			this.alphaMask = null;
		}
	}

	private ImageWrapper openImage() throws Exception {
		// Open the image, crop if necessary.
		if (cropMargins == null || cropMargins.hasPositiveMargin() == false)
			return new ImageWrapper(imageData);
		else
			return cropMargins.cropImage(imageData);
	}

	// Chooses how the pixel data is produced for the selected compression.
	private void configureImage(ImageWrapper imageData) throws Exception
	{
		// Code 6 saves the image as JPEG into the buffer, codes 7 and 8 pass true to
		// createPaintInfo, and every other code passes false and writes the returned data
		// directly.
		switch (this.compression)
		{
		case 6:
			this.configureColorModel(imageData);
			break;
		case 7:
		case 8:
			this.configureCompressed(imageData, true);
			break;
		default:
			this.configureCompressed(imageData, false);
			break;
		}
	}

	private void configureColorModel(ImageWrapper imageData) throws Exception
	{
		imageData.saveWithFormat(this.getBuffer(), context.getOptions().getJpegQuality());
		ImageData p = imageData.createPaintInfo(false, context.isPatternEnabled());

		// Configure mask if necessary.
		if (p.isMaskedFlag() && !context.isPatternEnabled())
			this.alphaMask = new AlphaMask(context, p.getMask(), this.size.getWidth(), this.size.getHeight());

		// Determine color space.
		switch (imageData.getFormatType())
		{
		case 0:
			this.colorSpace = ColorSpace.rgb();
			this.bitsPerComponent = 8;
			break;
		case 2:
			this.colorSpace = ColorSpace.gray();
			this.bitsPerComponent = 8;
			break;
		default:
			// Any other format type throws, and writeTo catches that and writes the blank image
			// instead.
			throw new IllegalStateException("Unexpected color model.");
		}
	}

	private void configureCompressed(ImageWrapper imageData, boolean isCmyk) throws Exception
	{
		ImageData p = imageData.createPaintInfo(isCmyk, context.isPatternEnabled());

		// Write data directly.
		this.writeBytes(p.getData(), 0, p.getData().length);

		// Get image meta info.
		this.colorSpace = ColorSpace.forBitmap(p.getWidth());
		this.bitsPerComponent = p.getHeight();

		// Configure mask if necessary.
		if (p.isMaskedFlag() && !context.isPatternEnabled())
			this.alphaMask = new AlphaMask(context, p.getMask(), this.size.getWidth(), this.size.getHeight());
	}

	private void buildPalette(DrawColor[] palette) throws Exception
	{
		this.paletteStream = new ContentStream(context);
		// The palette stream holds three bytes per entry in red, green, blue order, so 256 colors
		// give 768 bytes.
		this.paletteSize =  palette.length;

		for (int i = 0; 
			i < this.paletteSize ;i++)
		{
			this.paletteStream.writeByte((byte)palette[i].getRed());
			this.paletteStream.writeByte((byte)palette[i].getGreen());
			this.paletteStream.writeByte((byte)palette[i].getBlue());
		}
	}

	@Override
	public PdfFilter createCompressionFilter()
	{
		// Codes 4 and 5 both use LZW, with the bit depth, image width and component count as
		// parameters. They differ only in the early-change flag, which is set for 4. An unmapped
		// code throws.
		switch (this.compression)
		{
		case 1:
			return null;
		case 2:
			return new RunLengthFilter();			
		case 3:
			return new FlateStreamFilter();
		case 4:
		case 5:
			LzwFilter ff = new LzwFilter();
			ff.setBitsPerComponent(this.bitsPerComponent);
			ff.setColumns(this.size.getWidth());
			ff.setColors(this.colorSpace.getComponentCount());
			ff.setEarlyChange(compression == 4);
			return ff;
		case 6:
			return new DctDecodeFilter();
		case 7:
		case 8:
			return new CcittFilter(compression, this.size);
		default:

			throw new IllegalStateException("Unknown image compression filter type.");
		}
	}

	@Override
	public void writeExtras(PdfFileWriter writer) throws Exception
	{

		writer.writeEntry("/Type", "/XObject");
		writer.writeEntry("/Subtype", "/Image");
		writer.writeEntry("/Width", this.size.getWidth());
		writer.writeEntry("/Height", this.size.getHeight());

		// Color key mask: first and second color for each component.
		if (maskColors != null)
		{
			// The six values give the first and second color for red, then for green, then for
			// blue, so there is one pair per component.
			writer.writeEntry("/Mask", new int[] 
					{
					maskColors.getFirst().getRed(), maskColors.getSecond().getRed(),
					maskColors.getFirst().getGreen(), maskColors.getSecond().getGreen(),
					maskColors.getFirst().getBlue(), maskColors.getSecond().getBlue()
					});
		}

		if (this.colorSpace == ColorSpace.indexed())
		{
			// For an indexed space the highest palette index is paletteSize - 1. A 16-entry
			// palette writes 15, followed by the palette stream's reference.
			writer.writeEntry(
					"/ColorSpace", 
					CharRepeater.format( "[/{0}/DeviceRGB {1} {2}]", this.colorSpace.getName(), this.paletteSize - 1, this.paletteStream.getReference()));
		}
		else
		{
			writer.writeEntry("/ColorSpace", CharRepeater.format( "/{0}", this.colorSpace.getName()));
		}
		writer.writeEntry("/BitsPerComponent", this.bitsPerComponent);

		if (this.alphaMask != null)
		{
			writer.writeEntry("/SMask", this.alphaMask.getReference());
		}
	}
}
