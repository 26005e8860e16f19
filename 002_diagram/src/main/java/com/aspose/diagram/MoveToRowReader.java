/*
 * Reads one Row of a MoveTo. Its IX and Del attributes are read first, then the X and Y cells are
 * loaded into the MoveTo's cells; other cell names are ignored.
 */
package com.aspose.diagram;

class MoveToRowReader extends RowsReader {
	private MoveTo moveTo;

	public MoveToRowReader(MoveTo moveTo, ReaderContext context) {
		super(moveTo.getContext(), context);
		this.moveTo = moveTo;
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor col = new ElementCursor();
		col.setValue("");

		while (reader.readCellOrSectionName(col, "Row")) {
			if ("X".equals(col.getValue())) {
				readX();
			} else if ("Y".equals(col.getValue())) {
				readY();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		// Keep this table in step with the names dispatched in readElements.
		getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "ReadX") });
		getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "ReadY") });
	}

	@Override
	protected void readAttributes() {
		// IX and Del keep the MoveTo's current values when the attributes are absent.
		moveTo.setIX(getReader().getIntAttribute("IX", moveTo.getIX()));
		moveTo.setDel(getReader().getTriStateAttribute("Del", moveTo.getDel()));
	}

	public void readX() {
		loadCell(moveTo.getX());
	}

	public void readY() {
		loadCell(moveTo.getY());
	}
}
