/*
 * Adds the AvoidPageBreaks cell on top of the page layout loader. Reading is left to the base
 * class. Writing happens only when the element reports itself invalid; it then writes the base
 * content and, when AvoidPageBreaks is not default, a second section element holding that cell.
 */
package com.aspose.diagram;

class PageLayoutSerializer extends PageLayoutLoader {
    private PageLayout pageLayout;

    public PageLayoutSerializer (PageLayout pageLayout, BinaryRecordBase context) throws Exception {
        super(pageLayout, context);
        this.pageLayout = pageLayout;
    }

    @Override
    public void read() throws Exception {
        super.read();
    }


    @Override
    public void write() throws Exception {
        if (!getElement().isValid()) {
            super.write();

            // A default AvoidPageBreaks produces no extra element at all.
            if (!pageLayout.getAvoidPageBreaks().isDefault()) {
                getWriter().writeStartElement(getElement().getPathNodeName(), 2);
                writeAvoidPageBreaks("AvoidPageBreaks");
                getWriter().endElement();
            }
        }
    }

    @Override
    public void readAvoidPageBreaks() throws Exception {
        // AvoidPageBreaks is the only cell this version adds to the section.
        readBoolValue(pageLayout.getAvoidPageBreaks());
    }

    /**
     * Uses index 2, the same index that write passes for the enclosing element.
     */
    public void writeAvoidPageBreaks(String sectionElementName) throws Exception {
        writeBoolElementIndexed(sectionElementName, pageLayout.getAvoidPageBreaks(), 2);
    }
}
