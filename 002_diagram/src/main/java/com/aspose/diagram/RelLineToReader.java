package com.aspose.diagram;

/**
 * Reads one relative line-to row: the IX and Del attributes, then its X and Y cells.
 */
class RelLineToReader extends RowsReader {
    private RelLineTo relLineTo;

    public RelLineToReader(RelLineTo rel, ReaderContext context) {
        super(rel.getRowNode(), context);
        relLineTo = rel;
    }

    @Override
    protected void readBody() throws Exception {
        ElementCursor reader = new ElementCursor();
        reader.setValue("");
        // Runs until the end of the Row element. Only X and Y children are loaded; any other child
        // is skipped.
        while (xmlReader.readChild(reader, "Row")) {
            if ("X".equals(reader.getValue())) {
                readX();
            } else if ("Y".equals(reader.getValue())) {
                readY();
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlerMap().register("X", new com.aspose.diagram.ElementHandler[] { new ElementHandler(this, "LoadX") });
        getHandlerMap().register("Y", new com.aspose.diagram.ElementHandler[] { new ElementHandler(this, "LoadY") });
    }

    @Override
    protected void loadAttributes() {
        // The current IX and Del act as defaults, so a missing attribute leaves the value
        // unchanged.
        relLineTo.setIX(getContext().readInt("IX", relLineTo.getIX()));
        relLineTo.setDel(getContext().readBool("Del", relLineTo.getDel()));
    }

    public void readX() {
        loadCell(relLineTo.getX());
    }

    public void readY() {
        loadCell(relLineTo.getY());
    }
}
