package com.aspose.diagram;

class PageLayoutSerializer extends PageLayoutLoader {
    private PageLayout pageLayout;

    public PageLayoutSerializer (PageLayout pageLayout, BinaryRecordBase context) throws Exception {
        super(pageLayout, context);
        this.pageLayout = pageLayout;
    }

    @Override
    public void readContent() throws Exception {
        super.readContent();
    }


    @Override
    public void writeSection() throws Exception {
        // An empty section writes nothing at all, including AvoidPageBreaks.
        if (!getSection().isEmpty()) {
            super.writeSection();

            // The AvoidPageBreaks cell goes into a second, separate section element, and only when
            // its value differs from the default.
            if (!pageLayout.getAvoidPageBreaks().isDefault()) {
                getWriter().writeSectionStart(getSection().getName(), 2);
                writeAvoidPageBreaks("AvoidPageBreaks");
                getWriter().endElement();
            }
        }
    }

    @Override
    public void beforeWrite() throws Exception {
        // AvoidPageBreaks is the only cell passed through handleCell.
        handleCell(pageLayout.getAvoidPageBreaks());
    }

    public void writeAvoidPageBreaks(String sectionElementName) throws Exception {
        writeCell(sectionElementName, pageLayout.getAvoidPageBreaks(), 2);
    }
}
