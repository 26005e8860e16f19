/*
 * Visitor that passes painter events to an XpsDocumentWriter, which writes into the
 * ContentTypesPart returned by getOutput. Callers hand each painter to accept, and its paint call
 * dispatches back into the visit and end methods. Page events begin and end pages, content and
 * geometry events open and close groups and paths on the current page writer, and text and images
 * are written directly. finish must run after the last painter.
 */
package com.aspose.diagram.pdf;

public class PathRenderer extends ShapeVisitor
{
    private final ObjectCache geometry;
    private final ContentTypesPart output;
    private final XpsDocumentWriter renderer;

    public PathRenderer(DocumentInfo style, FlagState properties) throws Exception
    {
        // The cache passed to each image conversion in visitImage.
        this.geometry = new ObjectCache();
        this.output = new ContentTypesPart();
        this.renderer = new XpsDocumentWriter(this.output);
        this.renderer.addOutline(style);
        this.renderer.setDocumentProperties(properties);
    }

    public void accept(Painter painter) throws Exception
    {
        painter.paint(this);
    }

    public void finish() throws Exception
    {
        this.renderer.finish();
    }

    @Override
    public void visitPoint(PageCanvas section) throws Exception
    {
        // The page width and height are passed to beginPage.
        this.renderer.beginPage(section.getWidth(), section.getHeight());
    }

    @Override
    public void endPoint(PageCanvas section) throws Exception
    {
        this.renderer.endPage();
    }

    @Override
    public void visitContent(ShapeContent shape) throws Exception
    {
        this.renderer.getPageWriter().beginGroup(shape);
    }

    @Override
    public void endContent(ShapeContent shape) throws Exception
    {
        this.renderer.getPageWriter().endGroup();
    }

    @Override
    public void visitText(TextShape image) throws Exception
    {
        this.renderer.getPageWriter().writeText(image, false);
    }

    @Override
    public void visitGeometry(GeometryList text) throws Exception
    {
        this.renderer.getPageWriter().beginPath(text);
    }

    @Override
    public void endGeometry(GeometryList text) throws Exception
    {
        this.renderer.getPageWriter().endPath();
    }

    @Override
    public void visitImage(ImageShape node) throws Exception
    {
        // The conversion uses the flag from the document properties and may return null; in that
        // case nothing is written for the image.
        ImageShape converted = node.convertTo(this,
                this.geometry,
                false,
                this.renderer.getDocumentProperties().isFlag(),
                false,
                null);
        if (converted != null)
            this.renderer.getPageWriter().writeImage(converted);

    }

    public ContentTypesPart getOutput()
    {
        return this.output;
    }
}
