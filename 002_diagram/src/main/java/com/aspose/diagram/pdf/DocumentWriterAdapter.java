/*
 * Receives callbacks from a Painter's traversal and forwards each one to a single
 * XamlDocumentWriter. Pages, content groups and geometry paths arrive as begin/end pairs and are
 * forwarded the same way, so the traversal's nesting decides the nesting of the output. Text and
 * images go to the current page writer, so they only make sense between visitPoint and endPoint.
 * close must be called after painting to finish the document.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.IStreamProvider;
import com.aspose.diagram.StreamProviderOptions;
import com.aspose.diagram.runtime.system.io.DiagramModel;

public class DocumentWriterAdapter extends ShapeVisitor
{
    private final XamlDocumentWriter writer;
    /**
     * Cache shared by every image conversion made through this adapter.
     */
    private final ObjectCache state = new ObjectCache();

    public DocumentWriterAdapter(DiagramModel model, String outputFile, String renderResourcePath) throws Exception
    {
        this.writer = new XamlDocumentWriter(model, outputFile, renderResourcePath);
    }
    public DocumentWriterAdapter(DiagramModel model, StreamProviderOptions providerOptions, IStreamProvider customProvider, String renderResourcePath) throws Exception
    {
        this.writer = new XamlDocumentWriter(model, providerOptions, customProvider, renderResourcePath);
    }

    public void accept(Painter painter) throws Exception
    {
        // The painter drives the traversal, calling back into the visit and end methods below.
        painter.paint(this);
    }

    public void close() throws Exception
    {
        this.writer.finish();
    }

    @Override
    public void visitPoint(PageCanvas page) throws Exception
    {
        this.writer.beginPage(page.getWidth(), page.getHeight());
    }

    @Override
    public void endPoint(PageCanvas page) throws Exception
    {
        this.writer.endPage();
    }

    @Override
    public void visitContent(ShapeContent shape) throws Exception
    {
        this.writer.getPageWriter().beginGroup(shape);
    }

    @Override
    public void endContent(ShapeContent layer) throws Exception
    {
        this.writer.getPageWriter().endGroup();
    }

    @Override
    public void visitText(TextShape text) throws Exception
    {
        this.writer.getPageWriter().writeText(text, true);
    }

    @Override
    public void visitGeometry(GeometryList geometry) throws Exception
    {
        this.writer.getPageWriter().beginPath(geometry);
    }

    @Override
    public void endGeometry(GeometryList geometry) throws Exception
    {
        this.writer.getPageWriter().endPath();
    }

    @Override
    public void visitImage(ImageShape image) throws Exception
    {
        // The conversion may return null; such an image is skipped and nothing is written.
        image = image.convertTo(this, this.state, false, false, false, null);
        if (image != null)
        {
            this.writer.getPageWriter().writeImage(image);
        }
    }
}
