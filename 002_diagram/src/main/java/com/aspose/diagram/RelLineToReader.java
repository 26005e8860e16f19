/*
 * Loads one RelLineTo row. readAttributes takes IX and Del, keeping the current values as
 * defaults. readElements reads the X and Y cells until the "Row" element closes and ignores any
 * other names.
 */
package com.aspose.diagram;

class RelLineToReader extends RowsReader {
    private RelLineTo relLineTo;

    public RelLineToReader(RelLineTo rel, ReaderContext context) {
        super(rel.getContext(), context);
        relLineTo = rel;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        while (reader.readCellOrSectionName(cursor, "Row")) {
            if ("X".equals(cursor.getValue())) {
                readX();
            } else if ("Y".equals(cursor.getValue())) {
                readY();
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("X", new com.aspose.diagram.ElementHandler[] { new ElementHandler(this, "ReadX") });
        getHandlers().register("Y", new com.aspose.diagram.ElementHandler[] { new ElementHandler(this, "ReadY") });
    }

    @Override
    protected void readAttributes() {
        // A missing IX or Del attribute leaves the existing value unchanged.
        relLineTo.setIX(getReader().getIntAttribute("IX", relLineTo.getIX()));
        relLineTo.setDel(getReader().getTriStateAttribute("Del", relLineTo.getDel()));
    }

    public void readX() {
        loadCell(relLineTo.getX());
    }

    public void readY() {
        loadCell(relLineTo.getY());
    }
}
