package com.aspose.diagram;

class RelMoveToRowReader extends RowsReader {
    private RelMoveTo relMoveTo;

    public RelMoveToRowReader(RelMoveTo relMoveTo, ReaderContext parent) {
        super(relMoveTo.getContext(), parent);
        this.relMoveTo = relMoveTo;
    }

    @Override
    protected void readRows() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // Only the X and Y cells in a row are read; other elements are passed over.
        while (reader.nextElementIn(cursor, "Row")) {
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
        getHandlers().register("X", new ElementHandler[]{new ElementHandler(this, "LoadX")});
        getHandlers().register("Y", new ElementHandler[]{new ElementHandler(this, "LoadY")});
    }

    @Override
    protected void applyProperties() {
        // When the IX or Del attribute is absent, the current value is kept.
        relMoveTo.setIX(getReaderContext().getInt("IX", relMoveTo.getIX()));
        relMoveTo.setDel(getReaderContext().getBoolean("Del", relMoveTo.getDel()));
    }

    public void readX() {
        loadCell(relMoveTo.getX());
    }

    public void readY() {
        loadCell(relMoveTo.getY());
    }
}
