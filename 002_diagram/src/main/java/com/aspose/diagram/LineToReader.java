package com.aspose.diagram;

/**
 * Reads one line-to row of a geometry section: the IX and Del attributes, then its X and Y cells.
 */
class LineToReader extends RowsReader {
    private LineTo lineTo;

    public LineToReader(LineTo lineTo, ReaderContext context) {
        super(lineTo.getContext(), context);
        this.lineTo = lineTo;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        // Runs until the end of the Row element; other cells are skipped.
        while (reader.readCellOrSectionName(cursor, "Row")) {
            if ("X".equals(cursor.getValue()))
                readX();
            else if ("Y".equals(cursor.getValue()))
                readY();
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "ReadX") });
        getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "ReadY") });
    }

    @Override
    protected void readAttributes() {
        // A missing IX or Del keeps the current value.
        lineTo.setIX(getReader().getIntAttribute("IX", lineTo.getIX()));
        lineTo.setDel(getReader().getTriStateAttribute("Del", lineTo.getDel()));
    }

    public void readX() {
        loadCell(lineTo.getX());
    }

    public void readY() {
        loadCell(lineTo.getY());
    }
}
