package com.aspose.diagram;

/**
 * Reads one polyline-to row of a geometry section: the IX and Del attributes, then its X and Y
 * cells and the A cell that holds the polyline formula.
 */
class PolylineToReader extends RowsReader {
    private PolylineTo polylineTo;

    public PolylineToReader(PolylineTo polylineTo, ReaderContext context) {
        super(polylineTo.getContext(), context);
        this.polylineTo = polylineTo;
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
            else if ("A".equals(cursor.getValue()))
                readA();
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "ReadX") });
        getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "ReadY") });
        getHandlers().register("A", new ElementHandler[] { new ElementHandler(this, "ReadA") });
    }

    @Override
    protected void readAttributes() {
        // A missing IX or Del keeps the current value.
        polylineTo.setIX(getReader().getIntAttribute("IX", polylineTo.getIX()));
        polylineTo.setDel(getReader().getTriStateAttribute("Del", polylineTo.getDel()));
    }

    public void readX() {
        loadCell(polylineTo.getX());
    }

    public void readY() {
        loadCell(polylineTo.getY());
    }

    public void readA() {
        loadCell(polylineTo.getA());
    }
}
