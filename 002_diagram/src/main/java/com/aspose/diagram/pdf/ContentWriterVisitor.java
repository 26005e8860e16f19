package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.ImageBase;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.codec.ImageWrapper;

/**
 * Represents the content writer visitor. This class inherits the
 * {@link ShapeVisitor} class.
 */
public class ContentWriterVisitor extends ShapeVisitor
{
  private final DrawContext context;
  private final ObjectCache pathStack;
  private boolean visible;

  /**
   * Initializes a new instance of the ContentWriterVisitor class.
   * 
   * @param model Specifies a model.
   * @param options Specifies the content options.
   */
  public ContentWriterVisitor(DiagramModel model, ContentOptions options)
    throws Exception
  {
    this(new DrawContext(model, options));
  }

  /*
   * Initializes a new instance of the ContentWriterVisitor class.
   * 
   * @param context The draw context to write to.
   */
  public ContentWriterVisitor(DrawContext context)
  {
    this.pathStack = new ObjectCache();
    this.visible = true;
    this.context = context;
  }

  /**
   * Accepts painter
   * 
   * @param painter Specifies the painter.
   * 
   * @throws Exception Error accepting painter
   */
  public void accept(Painter painter) throws Exception
  {
    painter.paint(this);
  }

  /**
   * Flushes.
   * 
   * @throws Exception Error flushing.
   */
  public void flush() throws Exception
  {
    this.context.flush();
  }

  /*
   * Moves to the coordinate.
   * 
   * @param point Specifies the coordinate.
   * 
   * @throws Exception Error moving to the coordinate.
   */
  @Override
  public void moveTo(PointF point) throws Exception
  {
    context.moveTo(point.getLocation());
  }

  /*
   * Closes the path.
   * 
   * @param point Specifies the coordinate.
   * 
   * @throws Exception Error closing the path.
   */
  @Override
  public void closePath(PointF point) throws Exception
  {
    context.closePath();
  }

  /*
   * Begins the shape.
   * 
   * @param content Specifies the shape.
   * 
   * @throws Exception Error beginning.
   */
  @Override
  public void beginShape(ShapeContent content) throws Exception
  {
    this.context.getContentWriter().beginShape(content);
  }

  /*
   * Ends the shape.
   * 
   * @param content Specifies the shape.
   * 
   * @throws Exception Error ending.
   */
  @Override
  public void endShape(ShapeContent content) throws Exception
  {
    this.context.getContentWriter().endShape(content);
  }

  /*
   * Visits the text.
   * 
   * @param text Specifies the shape.
   * 
   * @throws Exception Error visiting.
   */
  @Override
  public void visitText(TextShape text) throws Exception
  {
    this.context.getContentWriter().visitText(text);
  }

  /*
   * Begins the group.
   * 
   * @param list Specifies the list of shape.
   * 
   * @throws Exception Error beginning.
   */
  @Override
  public void beginGroupShape(GeometryList list) throws Exception
  {
    // visible holds the result for the most recently begun group. endGroupShape and the path calls
    // read it until the next group begins.
    this.visible = isVisibleGroup(list);
    if (this.visible)
      this.context.getContentWriter().beginGroupShape(list);
  }

  /*
   * Ends the group.
   * 
   * @param list Specifies the list of shape.
   * 
   * @throws Exception Error ending.
   */
  @Override
  public void endGroupShape(GeometryList list) throws Exception
  {
    // End is skipped exactly when begin was, which keeps begin and end calls paired.
    if (this.visible)
      this.context.getContentWriter().endGroupShape(list);
  }

  /*
   * Begins the rectangle path.
   * 
   * @param path Specifies the path.
   * 
   * @throws Exception Error beginning.
   */
  @Override
  public void beginRect(PathContent path) throws Exception
  {
    // Paths inside a hidden group are dropped. Shapes, text and images are not gated by visible.
    if (this.visible)
      this.context.getContentWriter().beginRect(path);
  }

  /*
   * Ends the rectangle path.
   * 
   * @param path Specifies the path.
   * 
   * @throws Exception Error ending.
   */
  @Override
  public void endRect(PathContent path) throws Exception
  {
    if (this.visible)
      this.context.getContentWriter().endRect(path);
  }

  /*
   * Visits the path.
   * 
   * @param path Specifies the path.
   * 
   * @throws Exception Error visiting.
   */
  @Override
  public void visitSegment(BezierPath path) throws Exception
  {
    if (this.visible)
      this.context.getContentWriter().visitSegment(path);
  }

  /*
   * Visits the path.
   * 
   * @param path Specifies the path.
   * 
   * @throws Exception Error visiting.
   */
  @Override
  public void visitPath(PolyPath path) throws Exception
  {
    if (this.visible)
      this.context.getContentWriter().visitPath(path);
  }

  /*
   * Visits the image data.
   * 
   * @param image Specifies the image data.
   */
  @Override
  public void visitImage(ImageData2 image)
  {
    // Images are written whatever visible holds.
    this.context.getContentWriter().visitImage(image);
  }

  /*
   * Visits the figure, rasterizing it first when the options ask for it.
   * 
   * @param figure Specifies the figure.
   * 
   * @throws Exception Error visiting.
   */
  @Override
  public void visitFigure(FigureData figure) throws Exception
  {
    // A figure is replaced by its rendered thumbnail only when rasterizing is on and its data
    // passes isRasterizable.
    if (context.getOptions().isRasterize())
    {
      if (this.isRasterizable(figure))
      {
        ThumbnailRenderer renderer = new ThumbnailRenderer();
        figure = renderer.renderThumbnail(figure);
      }
    }

    // convertTo may return null, and such figures are not written.
    figure = figure.convertTo(this, this.pathStack, true, 
      this.getContext().getOptions().getSettings().getResolution(),
      this.getContext().getOptions().getSettings().getJpegQuality(),
      this.getContext().getOptions().getSettings().getCompressionLevel());

    if (figure != null) {
      this.context.getContentWriter().visitFigure(figure);
    }
  }

  /**
   * Checks figure is rasterizable or not
   * 
   * @param figure Specifies the figure.
   * 
   * @return True if figure is rasterizable otherwise false
   * @throws Exception Error checking figure.
   */
  private boolean isRasterizable(FigureData figure) throws Exception
  {
    // The wrapper is disposed on every path, including when format checks or analysis throw.
    ImageWrapper wrapper = new ImageWrapper(figure.getData());
    try
    {
      // Unsupported formats are refused before analysis runs.
      if (!ImageBase.isSupportedFormat(wrapper.getImage().getFormat()))
        return false;
      return wrapper.analyze(false, false).isValid();
    }
    finally
    {
      if (wrapper != null)
        wrapper.dispose();
    }
  }

  /**
   * Checks group is visible or not
   * 
   * @param list Specifies the list of shape.
   * 
   * @return True if group is visible otherwise false
   */
  private boolean isVisibleGroup(GeometryList list)
  {
    if (this.context.getOptions().isRasterize())
    {
      // A group is hidden only when rasterizing is on, the handle mode is 1, and there is a fill
      // but no stroke. A stroke keeps the group visible even when the fill draws nothing.
      if ((this.context.getOptions().getSettings().getHandle().getMode() == 1) && (list.getFill() != null) && (list.getStroke() == null))
      {
        HandleState state = list.getFill();
        // Only an exact opacity of zero hides the group; any small positive value keeps it.
        if (state.getOpacity() == 0.0F) {
          return false;
        }
        // A solid fill with a fully transparent color draws nothing.
        if (state.getBrush().getType() == 0) {
          if (((SolidState)state.getBrush()).getColor().getAlpha() == 0)
            return false;
        }
      }
    }
    return true;
  }

  public DrawContext getContext()
  {
    return context;
  }
}
