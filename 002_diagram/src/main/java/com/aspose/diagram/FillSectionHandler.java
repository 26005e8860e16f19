/*
 * Loads the cells of a fill-and-shadow section into a Fill and emits them again. finish walks
 * child elements until the closing Fill tag, maps each name through a perfect-hash index to a
 * position from 0 to 14, and calls the matching reader. loadBody takes the Del flag. write emits
 * the start element, the Del flag via beforeWrite, and then writeContent's cells in a fixed order.
 * Readers and writers share the same Fill and the namespace field.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads the Fill cell elements into a Fill and writes them back in the default namespace.
 */
class FillSectionHandler extends AbstractValueIO {
	private Fill fill;
	private int ns;
	private BinaryRecordBase recordContext;
	/**
	 * Index positions must stay in step with the case numbers in finish. Reordering these names
	 * would route a cell to the wrong reader.
	 */
	private static final PerfectHashIndex FILL_KEYS = new PerfectHashIndex("FillForegnd", "FillBkgnd", "FillPattern",
			"ShdwForegnd", "ShdwBkgnd", "ShdwPattern", "FillForegndTrans", "FillBkgndTrans", "ShdwForegndTrans",
			"ShdwBkgndTrans", "ShapeShdwType", "ShapeShdwOffsetX", "ShapeShdwOffsetY", "ShapeShdwObliqueAngle",
			"ShapeShdwScaleFactor");

	public FillSectionHandler(Fill fill, BinaryRecordBase context) throws Exception {
		super(fill.getNode(), context);
		this.fill = fill;
		this.recordContext = context;
		// Fill keeps no namespace of its own: its elements go in the default namespace.
		this.ns = 0;
	}

	@Override
	protected void finish() throws Exception {
		ElementCursor ec = new ElementCursor();
		// Loops until the reader reaches the end of the Fill element. A name whose index matches
		// no case is skipped without effect.
		while (getReader().readTextUntil(ec, "Fill")) {
			switch (FILL_KEYS.indexOf(ec.getValue())) {
			case 0:
				this.writeFillForegnd();
				break;
			case 1:
				this.writeFillBkgnd();
				break;
			case 2:
				this.writeFillPattern();
				break;
			case 3:
				this.writeShdwForegnd();
				break;
			case 4:
				this.writeShdwBkgnd();
				break;
			case 5:
				this.writeShdwPattern();
				break;
			case 6:
				this.writeFillForegndTrans();
				break;
			case 7:
				this.writeFillBkgndTrans();
				break;
			case 8:
				this.writeShdwForegndTrans();
				break;
			case 9:
				this.writeShdwBkgndTrans();
				break;
			case 10:
				this.writeShapeShdwType();
				break;
			case 11:
				this.writeShapeShdwOffsetX();
				break;
			case 12:
				this.writeShapeShdwOffsetY();
				break;
			case 13:
				this.writeShapeShdwObliqueAngle();
				break;
			case 14:
				this.writeShapeShdwScaleFactor();
			}
		}
	}

	@Override
	protected void writeContent() throws Exception {
		// This order fixes the element order in the output, and it matches the index order used
		// when reading.
		this.writeFillForegndElement("FillForegnd");
		this.writeFillBkgndElement("FillBkgnd");
		this.writeFillPatternElement("FillPattern");
		this.writeShdwForegndElement("ShdwForegnd");
		this.writeShdwBkgndElement("ShdwBkgnd");
		this.writeShdwPatternElement("ShdwPattern");
		this.writeFillForegndTransElement("FillForegndTrans");
		this.writeFillBkgndTransElement("FillBkgndTrans");
		this.writeShdwForegndTransElement("ShdwForegndTrans");
		this.writeShdwBkgndTransElement("ShdwBkgndTrans");
		this.writeShapeShdwTypeElement("ShapeShdwType");
		this.writeShapeShdwOffsetXElement("ShapeShdwOffsetX");
		this.writeShapeShdwOffsetYElement("ShapeShdwOffsetY");
		this.writeShapeShdwObliqueAngleElement("ShapeShdwObliqueAngle");
		this.writeShapeShdwScaleFactorElement("ShapeShdwScaleFactor");
	}

	@Override
	protected void loadBody() {
		// The current Del value is passed in alongside the attribute name, serving as the fallback
		// for the tri-state read.
		this.fill.setDel(getReader().getTriStateAttribute("Del", this.fill.getDel()));
	}

	@Override
	public void write() throws Exception {
		// Output happens only when the element reports itself as not valid; otherwise nothing at
		// all is written.
		if (!getElement().isValid()) {
			getWriter().writeStartElement(getElement().getPathNodeName(), this.ns);
			this.beforeWrite();
			this.writeContent();
			getWriter().endElement();
		}
	}

	@Override
	protected void beforeWrite() throws Exception {
		// Del is an attribute of the start element, so this must run before writeContent emits any
		// child element.
		getWriter().writeFlagAttribute("Del", this.fill.getDel());
	}

	/**
	 * Despite its name, this reads the current element into the fill's foreground color value;
	 * finish calls it for index 0.
	 */
	public void writeFillForegnd() throws Exception {
		readColorValue(fill.getFillForegnd());
	}

	public void writeFillBkgnd() throws Exception {
		readColorValue(fill.getFillBkgnd());
	}

	public void writeFillPattern() throws Exception {
		// Pattern cells are read as integers, whereas the transparency and shadow-geometry cells
		// below are read as doubles.
		readIntValue(fill.getFillPattern());
	}

	public void writeShdwForegnd() throws Exception {
		readColorValue(fill.getShdwForegnd());
	}

	public void writeShdwBkgnd() throws Exception {
		readColorValue(fill.getShdwBkgnd());
	}

	public void writeShdwPattern() throws Exception {
		readIntValue(fill.getShdwPattern());
	}

	public void writeFillForegndTrans() throws Exception {
		readDoubleValue(fill.getFillForegndTrans());
	}

	public void writeFillBkgndTrans() throws Exception {
		readDoubleValue(fill.getFillBkgndTrans());
	}

	public void writeShdwForegndTrans() throws Exception {
		readDoubleValue(fill.getShdwForegndTrans());
	}

	public void writeShdwBkgndTrans() throws Exception {
		readDoubleValue(fill.getShdwBkgndTrans());
	}

	public void writeShapeShdwType() throws Exception {
		// The unit, formula and error parts are read first, then the integer value is read
		// separately and stored, unlike the other cells, which use a single combined reader.
		readUnitFormulaErr(fill.getShapeShdwType().getUfe());
		fill.getShapeShdwType().setValue(getReader().readIntValue());
	}

	public void writeShapeShdwOffsetX() throws Exception {
		readDoubleValue(fill.getShapeShdwOffsetX());
	}

	public void writeShapeShdwOffsetY() throws Exception {
		readDoubleValue(fill.getShapeShdwOffsetY());
	}

	public void writeShapeShdwObliqueAngle() throws Exception {
		readDoubleValue(fill.getShapeShdwObliqueAngle());
	}

	public void writeShapeShdwScaleFactor() throws Exception {
		readDoubleValue(fill.getShapeShdwScaleFactor());
	}

	public void writeFillForegndElement(String elementName) throws Exception {
		// A themed color is skipped, so no element is written for it at all.
		if (!fill.getFillForegnd().isThemed())
			writeColorElementIndexed(elementName, fill.getFillForegnd(), ns);
	}

	public void writeFillBkgndElement(String elementName) throws Exception {
		if (!fill.getFillBkgnd().isThemed())
			writeColorElementIndexed(elementName, fill.getFillBkgnd(), ns);
	}

	public void writeFillPatternElement(String elementName) throws Exception {
		// This works on a deep clone so that clearing the formula below leaves the Fill itself
		// unchanged.
		com.aspose.diagram.IntValue fillPatternValue = (com.aspose.diagram.IntValue) fill.getFillPattern()
				.deepClone();

		// a themed pattern formula is written as a plain value
		if ("THEME(\"FillPattern\")".equals(fill.getFillPattern().getUfe().getF()))
			fillPatternValue.getUfe().setF("");

		writeIntElementIndexed(elementName, fillPatternValue, ns);
	}

	public void writeShdwForegndElement(String elementName) throws Exception {
		// Shadow colors follow the same rule as fill colors: a themed value produces no element.
		if (!fill.getShdwForegnd().isThemed())
			writeColorElementIndexed(elementName, fill.getShdwForegnd(), ns);
	}

	public void writeShdwBkgndElement(String elementName) throws Exception {
		if (!fill.getShdwBkgnd().isThemed())
			writeColorElementIndexed(elementName, fill.getShdwBkgnd(), ns);
	}

	public void writeShdwPatternElement(String elementName) throws Exception {
		// Unlike FillPattern, the shadow pattern keeps its formula exactly as stored.
		writeIntElementIndexed(elementName, fill.getShdwPattern(), ns);
	}

	public void writeFillForegndTransElement(String elementName) throws Exception {
		// Transparency and the remaining geometry cells are written without any theme check.
		writeDoubleElementIndexed(elementName, fill.getFillForegndTrans(), ns);
	}

	public void writeFillBkgndTransElement(String elementName) throws Exception {
		writeDoubleElementIndexed(elementName, fill.getFillBkgndTrans(), ns);
	}

	public void writeShdwForegndTransElement(String elementName) throws Exception {
		writeDoubleElementIndexed(elementName, fill.getShdwForegndTrans(), ns);
	}

	public void writeShdwBkgndTransElement(String elementName) throws Exception {
		writeDoubleElementIndexed(elementName, fill.getShdwBkgndTrans(), ns);
	}

	public void writeShapeShdwTypeElement(String elementName) throws Exception {
		// Passes the unit/formula/error part and the raw int separately, mirroring how
		// writeShapeShdwType reads them.
		writeUnitFormulaErrElementIndexed(elementName, fill.getShapeShdwType().getUfe(), fill.getShapeShdwType().getValue(), ns);
	}

	public void writeShapeShdwOffsetXElement(String elementName) throws Exception {
		writeDoubleElementIndexed(elementName, fill.getShapeShdwOffsetX(), ns);
	}

	public void writeShapeShdwOffsetYElement(String elementName) throws Exception {
		writeDoubleElementIndexed(elementName, fill.getShapeShdwOffsetY(), ns);
	}

	public void writeShapeShdwObliqueAngleElement(String elementName) throws Exception {
		writeDoubleElementIndexed(elementName, fill.getShapeShdwObliqueAngle(), ns);
	}

	public void writeShapeShdwScaleFactorElement(String elementName) throws Exception {
		writeDoubleElementIndexed(elementName, fill.getShapeShdwScaleFactor(), ns);
	}
}
