/*
 * Reads one row element into a RelMoveTo. readAttributes takes IX and Del, passing the current
 * values as defaults. readElements walks the row's cells, loads X and Y into the matching cells
 * and skips any other name. registerHandlers maps the same two names to method names for
 * handler-based dispatch.
 */
package com.aspose.diagram;

class RelMoveToRowReader extends RowsReader {
    private RelMoveTo relMoveTo;

    public RelMoveToRowReader(RelMoveTo relMoveTo, ReaderContext parent) {
        super(relMoveTo.getContext(), parent);
        this.relMoveTo = relMoveTo;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        while (reader.readCellOrSectionName(cursor, "Row")) {
            if ("X".equals(cursor.getValue())) {
                readX();
                continue;
            }
            if ("Y".equals(cursor.getValue())) {
                readY();
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("X", new ElementHandler[]{new ElementHandler(this, "ReadX")});
        getHandlers().register("Y", new ElementHandler[]{new ElementHandler(this, "ReadY")});
    }

    @Override
    protected void readAttributes() {
        relMoveTo.setIX(getReader().getIntAttribute("IX", relMoveTo.getIX()));
        relMoveTo.setDel(getReader().getTriStateAttribute("Del", relMoveTo.getDel()));
    }

    public void readX() {
        loadCell(relMoveTo.getX());
    }

    public void readY() {
        loadCell(relMoveTo.getY());
    }
}
