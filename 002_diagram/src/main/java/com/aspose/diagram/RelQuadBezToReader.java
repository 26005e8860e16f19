package com.aspose.diagram;

/// <summary>
/// Reads the cells of a <see cref="RelQuadBezTo"/> row
/// </summary>
class RelQuadBezToReader extends RowsReader {
	private RelQuadBezTo curve;

	public RelQuadBezToReader(RelQuadBezTo curve, ReaderContext context) {
		super(curve.getNode(), context);
		this.curve = curve;
	}

	@Override
	protected void readContent() throws Exception {
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");
		while (reader.nextElement(cursor, "Row")) {
			if ("X".equals(cursor.getValue()))
				this.readX();
			else if ("Y".equals(cursor.getValue()))
				this.readY();
			else if ("A".equals(cursor.getValue()))
				this.readA();
			else if ("B".equals(cursor.getValue()))
				this.readB();
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().add("X", new ElementHandler[] { new ElementHandler(this, "LoadX") });
		getHandlers().add("Y", new ElementHandler[] { new ElementHandler(this, "LoadY") });
		getHandlers().add("A", new ElementHandler[] { new ElementHandler(this, "LoadA") });
		getHandlers().add("B", new ElementHandler[] { new ElementHandler(this, "LoadB") });
	}

	@Override
	protected void readAttributes() {
		curve.setIX(getAttributes().getInt("IX", curve.getIX()));
		curve.setDel(getAttributes().getBoolean("Del", curve.getDel()));
	}

	public void readX() {
		readCell(this.curve.getX());
	}

	public void readY() {
		readCell(this.curve.getY());
	}

	public void readA() {
		readCell(this.curve.getA());
	}

	public void readB() {
		readCell(this.curve.getB());
	}
}
