package com.aspose.diagram.pdf;

public class PathRenderer extends ShapeVisitor
{
    private final ObjectCache geometry;
    private final ContentTypesPart output;
    private final XpsDocumentWriter renderer;

    public PathRenderer(DocumentInfo style, FlagState properties) throws Exception
    {
        // The writer wraps output, so everything it renders ends up in getOutput.
        this.geometry = new ObjectCache();
        this.output = new ContentTypesPart();
        this.renderer = new XpsDocumentWriter(this.output);
        // The outline and properties are set before any page is begun.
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
    public void visitSection(PointF section) throws Exception
    {
        // Section x and y are passed to beginPage, and then the section state is applied to that
        // new page.
        this.renderer.beginPage(section.getX(), section.getY());
        this.renderer.applyState(section.getState());
    }

    @Override
    public void endSection(PointF section) throws Exception
    {
        this.renderer.endPage();
    }

    @Override
    public void visitShape(ShapeContent shape) throws Exception
    {
        this.renderer.getPageWriter().beginShape(shape);
    }

    @Override
    public void endShape(ShapeContent shape) throws Exception
    {
        this.renderer.getPageWriter().endShape();
    }

    @Override
    public void visitImage(TextShape image) throws Exception
    {
        this.renderer.getPageWriter().drawImage(image, false);
    }

    @Override
    public void visitText(GeometryList text) throws Exception
    {
        this.renderer.getPageWriter().beginText(text);
    }

    @Override
    public void endText(GeometryList text) throws Exception
    {
        this.renderer.getPageWriter().endText();
    }

    @Override
    public void visitNode(ImageData2 node) throws Exception
    {
        // A null conversion result draws nothing.
        ImageData2 converted = node.convertTo(this,
                this.geometry,
                false,
                this.renderer.getDocumentProperties().isFlag(),
                false,
                null);
        if (converted != null)
            this.renderer.getPageWriter().drawNode(converted);

    }

    public ContentTypesPart getOutput()
    {
        return this.output;
    }
}
