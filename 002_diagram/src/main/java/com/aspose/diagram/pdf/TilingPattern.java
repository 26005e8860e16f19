package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.codec.ImageWrapper;

/**
 * Represents the tiling pattern resources. This class inherits
 * {@link PatternBrush} class.
 */
public class TilingPattern extends PatternBrush
{

  private byte[] contentBytes;

  private int width;

  private int height;
  
  private boolean compressed;
  
  private AffineMatrix resources;
  
  /*
   * Initializes an instance of the TilingPattern class from an image. 
   * 
   * @param context The render context.
   * @param stream The image the pattern tiles.
   */
  public TilingPattern(RenderContext context, PdfStreamObject stream) throws Exception
  {
    super(context);
    ImageWrapper image = new ImageWrapper(stream);
    try
    {
      // Format 4 data is used as is; anything else is re-encoded first.
      if (image.getFormatCode() == 4)
      {
        contentBytes = stream.getData();
      }
      else
      {
        ByteArrayStream buffer = new ByteArrayStream();
        // Any other format is re-encoded into the buffer with format code 5 before use.
        image.save(buffer, 5);
        contentBytes = ByteUtil.readAllBytes(buffer);
      }  
      width = image.getWidth();
      height = image.getHeight();
      // Only image-based patterns are marked compressed; the hatch constructor leaves this false.
      compressed = true;
      resources = stream.getDictionary();
    }
    finally
    {
      if (image != null) {
        image.dispose();
      }
    }
  }

  /*
   * Initializes an 8x8 instance of the TilingPattern class from a hatch pattern.
   * 
   * @param context The render context.
   * @param gradient The source of the hatch pattern.
   */
  public TilingPattern(RenderContext context, HatchBrush gradient) throws Exception
  { 
	super(context);
    contentBytes = HatchPatterns.getPattern(gradient);
    // Hatch tiles are always 8 by 8.
    width = 8;
    height = 8;
  }

  /*
   * Helper for classes derived from PatternBrush that need to write extra
   * items to the pattern.
   */
  @Override
  public void writeExtras(PdfFileWriter writer) throws Exception
  {
    super.writeExtras(writer);

    // PaintType 1 is a colored pattern, and TilingType 3 is constant spacing with faster tiling,
    // as the PDF format defines them.
    writer.writeEntry("/PaintType", 1);
    writer.writeEntry("/TilingType", 3);
    writer.writeEntry("/BBox", new RectangleF(0, 0, width, height));
    // The steps equal the tile size, so tiles meet edge to edge with no gap or overlap.
    writer.writeEntry("/XStep", width);
    writer.writeEntry("/YStep", height);
    writer.writeKey("/Resources");
    writer.beginDictionary();
    colorSpace.writeTypes(writer);
    writer.endDictionary();

    writeMatrix(writer);
  }

  /*
   * Writes the output to a PDF stream.
   * 
   * @param writer The PDF stream to write to.
   */
  @Override
  public void writeTo(PdfFileWriter writer) throws Exception
  {
    // The content is set just before writing, so the stream carries the tile bytes and the
    // compressed flag.
    this.shader.writeImage(this.contentBytes, null, new RectangleF(0, 0,
        this.width, this.height), null, compressed);
    super.writeTo(writer);
  }
  
  /*
   * Returns the type of the pattern.
   * 
   * @return The type of the pattern.
   */
  @Override
  protected int getPatternType()
  {
    return 1;
  }
  
  /*
   * Returns the matrix of the pattern.
   * 
   * @return The matrix taken from the source image, or null.
   */
  @Override
  protected AffineMatrix getMatrix()
  {
    // This is the dictionary of the image stream; it stays null for hatch patterns.
    return this.resources;
  }
}
