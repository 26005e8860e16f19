package com.aspose.diagram;

/**
 * Key of a shape in DrawioWriter's maps: the page id and the shape id, so equal shape ids on
 * different pages stay apart.
 */
class PageKey {
    private final long pageId;
    private final double shapeId;

    public PageKey(long pageId, double shapeId) {
        this.pageId = pageId;
        this.shapeId = shapeId;
    }

    public long getPageId() {
        return pageId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PageKey)) {
            return false;
        }
        PageKey other = (PageKey) obj;
        return pageId == other.pageId && Double.compare(shapeId, other.shapeId) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(pageId) + Double.hashCode(shapeId);
    }
}
