package com.aspose.diagram;

/**
 * Options for the formats that draw the pages: page size, area, guides, comments and bookmarks.
 */
public abstract class RenderingSaveOptions extends SaveOptions {
    private PageSize pageSize = null;
    private com.aspose.diagram.graphics.RectangleF clipRect = new com.aspose.diagram.graphics.RectangleF();
    private ShapeCollection shapes = null;
    private boolean exportGuideShapes = true;
    private boolean exportComments = false;
    private PdfBookmarkEntry bookmark = null;

    protected RenderingSaveOptions(int saveFormat) {
        super(saveFormat);
    }

    /**
     * The size to draw each page at; null or a zero side keeps the page size.
     */
    public PageSize getPageSize() {
        return pageSize;
    }

    public void setPageSize(PageSize value) {
        pageSize = value;
    }

    /**
     * The area of the page to draw; an empty rectangle draws all of it.
     */
    public com.aspose.diagram.graphics.RectangleF getClipRect() {
        return clipRect;
    }

    public void setClipRect(com.aspose.diagram.graphics.RectangleF value) {
        clipRect = value;
    }

    /**
     * The shapes to draw; null draws all shapes of the page.
     */
    public ShapeCollection getShapes() {
        return shapes;
    }

    public void setShapes(ShapeCollection value) {
        shapes = value;
    }

    public boolean getExportGuideShapes() {
        return exportGuideShapes;
    }

    public void setExportGuideShapes(boolean value) {
        exportGuideShapes = value;
    }

    public boolean isExportComments() {
        return exportComments;
    }

    public void setExportComments(boolean value) {
        exportComments = value;
    }

    /**
     * The bookmarks to write, where the format holds them.
     */
    public PdfBookmarkEntry getBookmark() {
        return bookmark;
    }

    public void setBookmark(PdfBookmarkEntry value) {
        bookmark = value;
    }
}
