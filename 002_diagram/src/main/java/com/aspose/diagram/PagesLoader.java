/*
 * Reads and writes a diagram's Page elements. finish loads each Page name found inside Pages
 * through loadPage and then updates the page collection. writeContent writes pages through
 * PageLoader, and loadPage reads one page, adds it and lays out connector shapes from its
 * connects.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class PagesLoader extends AbstractElementLoader {
    private Diagram diagram;
    private MapperXMLFactory factory;

    /**
     * The only key is Page, at index 0, matching the single case in finish.
     */
    private static final PerfectHashIndex PAGE_KEYS = new PerfectHashIndex("Page");

    public PagesLoader(Diagram diagram, BinaryRecordBase shape, MapperXMLFactory factory) throws Exception {
        super(diagram.getPages().getContext(), shape);

        this.diagram = diagram;
        this.factory = factory;
    }

    @Override
    protected void init() throws Exception {
        getHandlers().register("Page", new ElementHandler[] { new ElementHandler(this, "LoadPage") });
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        while (getReader().readTextUntil(cursor, "Pages")) {
            switch (PAGE_KEYS.indexOf(cursor.getValue())) {
                case 0:
                    loadPage();
                    break;
            }
        }

        // Runs after all pages have been added, so the update sees the complete collection.
        diagram.getPages().update();
    }

    @Override
    protected void writeContent() throws Exception {
        int count = diagram.getPages().getCount();
        // When isTrusted returns true, only the first page is written.
        if (diagram.isTrusted())
            count = 1;
        for (int i = 0; i < count; i++) {
            // Notifies the diagram's monitor once per page, before that page is written.
            diagram.notifyMonitor();
            new PageLoader(diagram, diagram.getPages().get(i), getWriter(), factory).write();
        }
    }

    public void loadPage() throws Exception {
        Page page = new Page(diagram.getPages().getContext());
        new PageLoader(diagram, page, getReader(), factory).read();
        diagram.getPages().add(page);

        // For each connect, looks up the from-sheet shape and a connect with the same from and to
        // sheet ids. When both exist and the shape has a default transform and no geometry,
        // connectShapes lays it out between the to-sheet shapes of the two connects.
        for (Connect connect : page.getConnects()) {
            Shape shape = page.getShapes().getShape(connect.getFromSheet());
            Connect reverseConnect = page.getConnects().find(connect.getFromSheet(), connect.getToSheet());

            if (reverseConnect != null && shape != null && shape.getXForm().isDefault() &&
                    shape.getGeoms().getCount() == 0) {
                ConnectorLayout.connectShapes(page.getShapes().getShape(connect.getToSheet()),
                        page.getShapes().getShape(reverseConnect.getToSheet()),
                        shape, page);
            }
        }
    }
}
