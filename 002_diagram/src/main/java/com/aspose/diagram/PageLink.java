/*
 * Pairs a page id, which has only a setter, with a CellRecord page that can be read and replaced.
 */
package com.aspose.diagram;

class PageLink
{
    private long pageId;
    private CellRecord page;

    public PageLink() 
    {
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public CellRecord getPage() {
        return page;
    }

    public void setPage(CellRecord page) {
        this.page = page;
    }

}
