/*
 * Loads one relative elliptical arc row. readAttributes takes its IX index and Del flag, and
 * readElements walks cell names until the Row end, passing X, Y, A, B, C and D to loadCell with
 * the matching field of the arc. registerHandlers maps the same six names to handler objects named
 * by string, which gives a table-driven route to the same processors.
 */
package com.aspose.diagram;

class RelEllipticalArcToReader extends RowsReader {
	private RelEllipticalArcTo arc;

	public RelEllipticalArcToReader(RelEllipticalArcTo arc, ReaderContext context) {

		super(arc.getContext(), context);
		this.arc = arc;
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor v = new ElementCursor();
		v.setValue("");
		// Names other than the six fall through every branch, so unknown cells are skipped without
		// stopping the loop.
		while (reader.readCellOrSectionName(v, "Row")) {
			if ("X".equals(v.getValue())) {
				processX();
			} else if ("Y".equals(v.getValue())) {
				processY();
			} else if ("A".equals(v.getValue())) {
				processA();
			} else if ("B".equals(v.getValue())) {
				processB();
			} else if ("C".equals(v.getValue())) {
				processC();
			} else if ("D".equals(v.getValue())) {
				processD();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "ProcessX") });
		getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "ProcessY") });
		getHandlers().register("A", new ElementHandler[] { new ElementHandler(this, "ProcessA") });
		getHandlers().register("B", new ElementHandler[] { new ElementHandler(this, "ProcessB") });
		getHandlers().register("C", new ElementHandler[] { new ElementHandler(this, "ProcessC") });
		getHandlers().register("D", new ElementHandler[] { new ElementHandler(this, "ProcessD") });
	}

	@Override
	protected void readAttributes() {
		arc.setIX(getReader().getIntAttribute("IX", arc.getIX()));
		arc.setDel(getReader().getTriStateAttribute("Del", arc.getDel()));
	}

	/**
	 * Each process method passes one of the arc's own cells to loadCell and touches nothing else.
	 */
	public void processX() {
		loadCell(arc.getX());
	}

	public void processY() {
		loadCell(arc.getY());
	}

	public void processA() {
		loadCell(arc.getA());
	}

	public void processB() {
		loadCell(arc.getB());
	}

	public void processC() {
		loadCell(arc.getC());
	}

	public void processD() {
		loadCell(arc.getD());
	}

}
