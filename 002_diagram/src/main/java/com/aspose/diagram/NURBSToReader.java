/*
 * Loads one NURBSTo geometry row. readAttributes takes IX and Del, and readElements steps through
 * the row's named children, passing X, Y and A to E to the matching cell of nurbsTo through the
 * inherited loadCell. registerHandlers binds the same seven names to ElementHandler entries.
 */
package com.aspose.diagram;

class NURBSToReader extends RowsReader {

	private NURBSTo nurbsTo;


	public NURBSToReader(NURBSTo nurbsTo, ReaderContext contex) {
		super(nurbsTo.getContext(), contex);
		this.nurbsTo = nurbsTo;
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor cursor = new ElementCursor();

		cursor.setValue("");

		// Runs while the reader reports another cell or section name inside this Row; any name
		// outside the seven is skipped without loading.
		while (reader.readCellOrSectionName(cursor, "Row")) {
			if ("X".equals(cursor.getValue())) {
				loadX();
			} else if ("Y".equals(cursor.getValue())) {
				loadY();
			} else if ("A".equals(cursor.getValue())) {
				loadA();
			} else if ("B".equals(cursor.getValue())) {
				loadB();
			} else if ("C".equals(cursor.getValue())) {
				loadC();
			} else if ("D".equals(cursor.getValue())) {
				loadD();
			} else if ("E".equals(cursor.getValue())) {
				loadE();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "LoadX") });

		getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "LoadY") });

		getHandlers().register("A", new ElementHandler[] { new ElementHandler(this, "LoadA") });

		getHandlers().register("B", new ElementHandler[] { new ElementHandler(this, "LoadB") });

		getHandlers().register("C", new ElementHandler[] { new ElementHandler(this, "LoadC") });

		getHandlers().register("D", new ElementHandler[] { new ElementHandler(this, "LoadD") });

		getHandlers().register("E", new ElementHandler[] { new ElementHandler(this, "LoadE") });
	}

	@Override
	protected void readAttributes() {
		// Each getter is the fallback, so a missing IX or Del attribute keeps the row's current
		// value.
		nurbsTo.setIX(getReader().getIntAttribute("IX", nurbsTo.getIX()));
		nurbsTo.setDel(getReader().getTriStateAttribute("Del", nurbsTo.getDel()));
	}

	/**
	 * Each load method only picks which cell of nurbsTo loadCell fills, so adding a cell needs a
	 * method here and a matching branch in readElements and in registerHandlers.
	 */
	public void loadX() {
		loadCell(nurbsTo.getX());
	}

	public void loadY() {
		loadCell(nurbsTo.getY());
	}

	public void loadA() {
		loadCell(nurbsTo.getA());
	}

	public void loadB() {
		loadCell(nurbsTo.getB());
	}

	public void loadC() {
		loadCell(nurbsTo.getC());
	}

	public void loadD() {
		loadCell(nurbsTo.getD());
	}

	public void loadE() {
		loadCell(nurbsTo.getE());
	}
}
