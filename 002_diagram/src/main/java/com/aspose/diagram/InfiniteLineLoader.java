package com.aspose.diagram;

/**
 * Reads an InfiniteLine from Row elements named X, Y, A and B.
 */
class InfiniteLineLoader extends RowsReader
{
	private InfiniteLine line;

	public InfiniteLineLoader(InfiniteLine line, ReaderContext context) {
		super(line.getContext(), context);
		this.line = line;
	}

	@Override
	protected void readRows() throws Exception {
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");

		// Reads child Row elements until none remain. Rows with any other name are skipped.
		while (this.reader.readChildElement(cursor, "Row")) {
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
		// These keys must match the row names tested in readRows.
		this.getHandlerMap().put("X", new ElementHandler[] { new ElementHandler(this, "LoadX") });
		this.getHandlerMap().put("Y", new ElementHandler[] { new ElementHandler(this, "LoadY") });
		this.getHandlerMap().put("A", new ElementHandler[] { new ElementHandler(this, "LoadA") });
		this.getHandlerMap().put("B", new ElementHandler[] { new ElementHandler(this, "LoadB") });
	}

	@Override
	protected void readAttributes() {
		// When the IX or Del attribute is missing, the current value is kept.
		this.line.setIX(this.getAttributeReader().readInt("IX", this.line.getIX()));
		this.line.setDel(this.getAttributeReader().readFlag("Del", this.line.getDel()));
	}

	public void loadX() {
		this.readCell(this.line.getX());
	}

	public void loadY() {
		this.readCell(this.line.getY());
	}

	public void loadA() {
		this.readCell(this.line.getA());
	}

	public void loadB() {
		this.readCell(this.line.getB());
	}
}
