package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.ImageBase;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.codec.ImageWrapper;
import java.util.ArrayDeque;

/**
 * Represents the content writer visitor. This class inherits the
 * {@link ShapeVisitor} class.
 */
public class ContentWriterVisitor extends ShapeVisitor
{
  private final DrawContext context;
  private final ObjectCache pathStack;
  private boolean visible;
  private final ArrayDeque<Boolean> visibleStack = new ArrayDeque<Boolean>();

  /**
   * Initializes a new instance of the ContentWriterVisitor class.
   * 
   * @param model Specifies a model.
   * @param options Specifies the content options.
   */
  public ContentWriterVisitor(DiagramModel model, PdfDocumentSettings options)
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
   * Begins a page of the page's size.
   * 
   * @param point Specifies the page.
   * 
   * @throws Exception Error beginning the page.
   */
  @Override
  public void visitPoint(PageCanvas point) throws Exception
  {
    context.beginPage(point.getSize());
  }

  /*
   * Ends the page.
   * 
   * @param point Specifies the page.
   * 
   * @throws Exception Error ending the page.
   */
  @Override
  public void endPoint(PageCanvas point) throws Exception
  {
    context.endPage();
  }

  /*
   * Begins the shape.
   * 
   * @param content Specifies the shape.
   * 
   * @throws Exception Error beginning.
   */
  @Override
  public void visitContent(ShapeContent content) throws Exception
  {
    this.context.getContentWriter().beginMarkedContent(content);
  }

  /*
   * Ends the shape.
   * 
   * @param content Specifies the shape.
   * 
   * @throws Exception Error ending.
   */
  @Override
  public void endContent(ShapeContent content) throws Exception
  {
    this.context.getContentWriter().endMarkedContent(content);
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
    this.context.getContentWriter().writeText(text);
  }

  /*
   * Begins the group.
   * 
   * @param list Specifies the list of shape.
   * 
   * @throws Exception Error beginning.
   */
  @Override
  public void visitGeometry(GeometryList list) throws Exception
  {
    // visible holds the result for the innermost open group. The enclosing group's value is saved
    // here and restored when this group ends.
    this.visibleStack.push(this.visible);
    this.visible = isVisibleGroup(list);
    if (this.visible)
      this.context.getContentWriter().writeShape(list);
  }

  /*
   * Ends the group.
   * 
   * @param list Specifies the list of shape.
   * 
   * @throws Exception Error ending.
   */
  @Override
  public void endGeometry(GeometryList list) throws Exception
  {
    // End is skipped exactly when begin was, which keeps begin and end calls paired.
    if (this.visible)
      this.context.getContentWriter().writeShapeOutline(list);
    this.visible = this.visibleStack.pop();
  }

  /*
   * Begins the rectangle path.
   * 
   * @param path Specifies the path.
   * 
   * @throws Exception Error beginning.
   */
  @Override
  public void visitPath(PathContent path) throws Exception
  {
    // Paths inside a hidden group are dropped. Shapes, text and images are not gated by visible.
    if (this.visible)
      this.context.getContentWriter().writePathSegment(path);
  }

  /*
   * Ends the rectangle path.
   * 
   * @param path Specifies the path.
   * 
   * @throws Exception Error ending.
   */
  @Override
  public void endPath(PathContent path) throws Exception
  {
    if (this.visible)
      this.context.getContentWriter().writePathClose(path);
  }

  /*
   * Visits the path.
   * 
   * @param path Specifies the path.
   * 
   * @throws Exception Error visiting.
   */
  @Override
  public void visitBezier(BezierPath path) throws Exception
  {
    if (this.visible)
      this.context.getContentWriter().writeClip(path);
  }

  /*
   * Visits the path.
   * 
   * @param path Specifies the path.
   * 
   * @throws Exception Error visiting.
   */
  @Override
  public void visitPolyPath(PolyPath path) throws Exception
  {
    if (this.visible)
      this.context.getContentWriter().writeCurve(path);
  }

  /*
   * Visits the image, rasterizing it first when the options ask for it.
   * 
   * @param figure Specifies the image.
   * 
   * @throws Exception Error visiting.
   */
  @Override
  public void visitImage(ImageShape figure) throws Exception
  {
    // An image is replaced by its rendered thumbnail only when rasterizing is on and its data
    // passes isRasterizable.
    if (context.getOptions().isRenderingEnabled())
    {
      if (this.isRasterizable(figure))
      {
        ThumbnailRenderer renderer = new ThumbnailRenderer();
        figure = renderer.renderThumbnail(figure);
      }
    }

    // convertTo paints a metafile through this visitor as vector content and returns null for
    // it; other images come back to be written as they are.
    figure = figure.convertTo(this, this.pathStack, true, false, false,
      this.getContext().getOptions().getWarningCallback());

    if (figure != null) {
      this.context.getContentWriter().writeImage(figure);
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
  private boolean isRasterizable(ImageShape figure) throws Exception
  {
    // The wrapper is disposed on every path, including when format checks or analysis throw.
    ImageWrapper wrapper = new ImageWrapper(figure.getData());
    try
    {
      // Unsupported formats are refused before analysis runs.
      if (!ImageBase.isSupportedFormat(wrapper.getImage().getPixelFormat()))
        return false;
      return wrapper.createPaintInfo(false, false) != null;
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
    if (this.context.getOptions().isRenderingEnabled())
    {
      // A group is hidden only when rasterizing is on and there is a fill but no stroke. A stroke
      // keeps the group visible even when the fill draws nothing.
      if ((list.getBrush() != null) && (list.getPen() == null))
      {
        Handle brush = list.getBrush();
        // A solid fill with a fully transparent color draws nothing.
        if (brush instanceof PolyFillModeRecord && ((PolyFillModeRecord) brush).getMode().getAlpha() == 0)
          return false;
      }
    }
    return true;
  }

  public DrawContext getContext()
  {
    return context;
  }
}
