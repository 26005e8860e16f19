package com.aspose.diagram;

class MoveToRowReader extends RowsReader {
	private MoveTo moveTo;

	public MoveToRowReader(MoveTo moveTo, ReaderContext context) {
		super(moveTo.getNode(), context);
		this.moveTo = moveTo;
	}

	@Override
	protected void loadChildren() throws Exception {
		ElementCursor col = new ElementCursor();
		col.setValue("");

		// Only X and Y cells are read; other names in the row are ignored.
		while (BlueRecord.nextElement(col, "Row")) {
			if ("X".equals(col.getValue())) {
				readX();
			} else if ("Y".equals(col.getValue())) {
				readY();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "LoadX") });
		getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "LoadY") });
	}

	@Override
	protected void loadAttributes() {
		// Missing IX or Del attributes keep the current values, which are passed as defaults.
		moveTo.setIX(getContext().readInt("IX", moveTo.getIX()));
		moveTo.setDel(getContext().readFlag("Del", moveTo.getDel()));
	}

	public void readX() {
		loadValue(moveTo.getX());
	}

	public void readY() {
		loadValue(moveTo.getY());
	}
}
