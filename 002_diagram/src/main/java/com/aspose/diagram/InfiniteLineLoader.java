/*
 * Reads an InfiniteLine geometry row from markup. readAttributes takes IX and Del, keeping the
 * line's current values as defaults. readElements loops while the reader reports another cell
 * inside the Row element. It sends the X, Y, A and B cells to loadCell on the matching cell of the
 * line, and ignores any other name.
 */
package com.aspose.diagram;

class InfiniteLineLoader extends RowsReader
{
	private InfiniteLine line;

	public InfiniteLineLoader(InfiniteLine line, ReaderContext context) {
		super(line.getContext(), context);
		this.line = line;
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor cursor = new ElementCursor();
		// The cursor starts empty, and each readCellOrSectionName call updates it with the current
		// name.
		cursor.setValue("");

		while (this.reader.readCellOrSectionName(cursor, "Row")) {
			if ("X".equals(cursor.getValue())) {
				this.loadX();
			} else if ("Y".equals(cursor.getValue())) {
				this.loadY();
			} else if ("A".equals(cursor.getValue())) {
				this.loadA();
			} else if ("B".equals(cursor.getValue())) {
				this.loadB();
			}
		}

	}

	@Override
	protected void registerHandlers() {
		// Registers the same four cell names against handler entries that name the load methods.
		getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "LoadX") });
		getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "LoadY") });
		getHandlers().register("A", new ElementHandler[] { new ElementHandler(this, "LoadA") });
		getHandlers().register("B", new ElementHandler[] { new ElementHandler(this, "LoadB") });
	}

	@Override
	protected void readAttributes() {
		this.line.setIX(getReader().getIntAttribute("IX", this.line.getIX()));
		this.line.setDel(getReader().getTriStateAttribute("Del", this.line.getDel()));
	}

	public void loadX() {
		loadCell(this.line.getX());
	}

	public void loadY() {
		loadCell(this.line.getY());
	}

	public void loadA() {
		loadCell(this.line.getA());
	}

	public void loadB() {
		loadCell(this.line.getB());
	}
}
