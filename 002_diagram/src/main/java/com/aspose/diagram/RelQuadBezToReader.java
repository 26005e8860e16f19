/*
 * Loads one relative quadratic curve row. Attributes IX and Del are read into the curve, then the
 * X, Y, A and B cells are read into its matching cells. The handler table registers the same four
 * names against method names.
 */
package com.aspose.diagram;

/// <summary>
/// Reads the cells of a <see cref="RelQuadBezTo"/> row
/// </summary>
class RelQuadBezToReader extends RowsReader {
	private RelQuadBezTo curve;

	public RelQuadBezToReader(RelQuadBezTo curve, ReaderContext context) {
		super(curve.getContext(), context);
		this.curve = curve;
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");
		// Reading stops at the end of the enclosing Row element, and cell names other than the
		// four are skipped.
		while (reader.readCellOrSectionName(cursor, "Row")) {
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
		getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "ReadX") });
		getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "ReadY") });
		getHandlers().register("A", new ElementHandler[] { new ElementHandler(this, "ReadA") });
		getHandlers().register("B", new ElementHandler[] { new ElementHandler(this, "ReadB") });
	}

	@Override
	protected void readAttributes() {
		// Each current value is passed as the default, so an absent attribute keeps the curve's
		// existing IX or Del.
		curve.setIX(getReader().getIntAttribute("IX", curve.getIX()));
		curve.setDel(getReader().getTriStateAttribute("Del", curve.getDel()));
	}

	public void readX() {
		loadCell(this.curve.getX());
	}

	public void readY() {
		loadCell(this.curve.getY());
	}

	public void readA() {
		loadCell(this.curve.getA());
	}

	public void readB() {
		loadCell(this.curve.getB());
	}
}
