/*
 * Maps a Layout's properties to and from their serialized elements. Reading runs in finish. It
 * pulls element names until the Layout element bounds it, finds each name's index in
 * propertyNames, and dispatches to a read method that stores into the Layout; unknown names are
 * skipped. Writing emits the Del attribute in beforeWrite, then fifteen properties in a fixed
 * order in writeContent. init registers read/write handlers for the same fifteen. Relationships,
 * DisplayLevel and ShapePlaceStyle are only read: this class gives them no handler entry and no
 * write call.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class LayoutPropertyHandler extends AbstractValueIO {
	private Layout layout;

	/**
	 * The order of this array is the contract for the switch in finish. Index 0 is ShapePermeableX
	 * and index 17 is ShapePlaceStyle, so inserting or reordering a name shifts every later case.
	 * Any index outside 0 to 17 falls to the default branch and is skipped.
	 */
	private static final PerfectHashIndex propertyNames = new PerfectHashIndex(
			new String[] { "ShapePermeableX", "ShapePermeableY", "ShapePermeablePlace", "ShapeFixedCode",
					"ShapePlowCode", "ShapeRouteStyle", "ConFixedCode", "ConLineJumpCode", "ConLineJumpStyle",
					"ConLineJumpDirX", "ConLineJumpDirY", "ShapePlaceFlip", "ConLineRouteExt", "ShapeSplit",
					"ShapeSplittable", "Relationships", "DisplayLevel", "ShapePlaceStyle" });

	public LayoutPropertyHandler(Layout layout, BinaryRecordBase reader) throws Exception {
		super(layout.getNode(), reader);

		// layout is the object that every read method fills and every write method draws from.
		this.layout = layout;
	}

	@Override
	protected void init() throws Exception {
		// Each name is paired with a reader handler, then a writer handler. Both are given as
		// strings matching the read and write methods below, so renaming one of those methods
		// means changing its string here too.
		getHandlers().register("ShapePermeableX",
				new ElementHandler[] { new ElementHandler(this, "ReadShapePermeableX"),
						new ElementHandler(this, "WriteShapePermeableX") });
		getHandlers().register("ShapePermeableY",
				new ElementHandler[] { new ElementHandler(this, "ReadShapePermeableY"),
						new ElementHandler(this, "WriteShapePermeableY") });
		getHandlers().register("ShapePermeablePlace",
				new ElementHandler[] { new ElementHandler(this, "ReadShapePermeablePlace"),
						new ElementHandler(this, "WriteShapePermeablePlace") });
		getHandlers().register("ShapeFixedCode",
				new ElementHandler[] { new ElementHandler(this, "ReadShapeFixedCode"),
						new ElementHandler(this, "WriteShapeFixedCode") });
		getHandlers().register("ShapePlowCode",
				new ElementHandler[] { new ElementHandler(this, "ReadShapePlowCode"),
						new ElementHandler(this, "WriteShapePlowCode") });
		getHandlers().register("ShapeRouteStyle",
				new ElementHandler[] { new ElementHandler(this, "ReadShapeRouteStyle"),
						new ElementHandler(this, "WriteShapeRouteStyle") });
		getHandlers().register("ConFixedCode", new ElementHandler[] { new ElementHandler(this, "ReadConFixedCode"),
				new ElementHandler(this, "WriteConFixedCode") });
		getHandlers().register("ConLineJumpCode",
				new ElementHandler[] { new ElementHandler(this, "ReadConLineJumpCode"),
						new ElementHandler(this, "WriteConLineJumpCode") });
		getHandlers().register("ConLineJumpStyle",
				new ElementHandler[] { new ElementHandler(this, "ReadConLineJumpStyle"),
						new ElementHandler(this, "WriteConLineJumpStyle") });
		getHandlers().register("ConLineJumpDirX",
				new ElementHandler[] { new ElementHandler(this, "ReadConLineJumpDirX"),
						new ElementHandler(this, "WriteConLineJumpDirX") });
		getHandlers().register("ConLineJumpDirY",
				new ElementHandler[] { new ElementHandler(this, "ReadConLineJumpDirY"),
						new ElementHandler(this, "WriteConLineJumpDirY") });
		getHandlers().register("ShapePlaceFlip",
				new ElementHandler[] { new ElementHandler(this, "ReadShapePlaceFlip"),
						new ElementHandler(this, "WriteShapePlaceFlip") });
		getHandlers().register("ConLineRouteExt",
				new ElementHandler[] { new ElementHandler(this, "ReadConLineRouteExt"),
						new ElementHandler(this, "WriteConLineRouteExt") });
		getHandlers().register("ShapeSplit", new ElementHandler[] { new ElementHandler(this, "ReadShapeSplit"),
				new ElementHandler(this, "WriteShapeSplit") });
		getHandlers().register("ShapeSplittable",
				new ElementHandler[] { new ElementHandler(this, "ReadShapeSplittable"),
						new ElementHandler(this, "WriteShapeSplittable") });
	}

	@Override
	protected void finish() throws Exception {
		// One cursor is reused across iterations: each call fills it with the next element name.
		// The loop stops when readTextUntil returns false, with "Layout" given as the bounding
		// element.
		ElementCursor e = new ElementCursor();
		while (getReader().readTextUntil(e, "Layout"))
		{
			switch (propertyNames.indexOf(e.getValue())) {
			// Cases 15 to 17 read properties that writeContent never writes back.
			case 0:
				readShapePermeableX();
				break;
			case 1:
				readShapePermeableY();
				break;
			case 2:
				readShapePermeablePlace();
				break;
			case 3:
				readShapeFixedCode();
				break;
			case 4:
				readShapePlowCode();
				break;
			case 5:
				readShapeRouteStyle();
				break;
			case 6:
				readConFixedCode();
				break;
			case 7:
				readConLineJumpCode();
				break;
			case 8:
				readConLineJumpStyle();
				break;
			case 9:
				readConLineJumpDirX();
				break;
			case 10:
				readConLineJumpDirY();
				break;
			case 11:
				readShapePlaceFlip();
				break;
			case 12:
				readConLineRouteExt();
				break;
			case 13:
				readShapeSplit();
				break;
			case 14:
				readShapeSplittable();
				break;
			case 15:
				readRelationships();
				break;
			case 16:
				readDisplayLevel();
				break;
			case 17:
				readShapePlaceStyle();
				break;
			default:
				// Unrecognized names are ignored, and continue simply moves to the next element,
				// just as break would.
				continue;
			}
		}
	}

	@Override
	protected void writeContent() throws Exception {
		// This order fixes the element order in the output. It follows propertyNames except for
		// the last three names, which have no writer here.
		writeShapePermeableX("ShapePermeableX");
		writeShapePermeableY("ShapePermeableY");
		writeShapePermeablePlace("ShapePermeablePlace");
		writeShapeFixedCode("ShapeFixedCode");
		writeShapePlowCode("ShapePlowCode");
		writeShapeRouteStyle("ShapeRouteStyle");
		writeConFixedCode("ConFixedCode");
		writeConLineJumpCode("ConLineJumpCode");
		writeConLineJumpStyle("ConLineJumpStyle");
		writeConLineJumpDirX("ConLineJumpDirX");
		writeConLineJumpDirY("ConLineJumpDirY");
		writeShapePlaceFlip("ShapePlaceFlip");
		writeConLineRouteExt("ConLineRouteExt");
		writeShapeSplit("ShapeSplit");
		writeShapeSplittable("ShapeSplittable");
	}

	@Override
	protected void loadBody() {
		// The current Del is passed as the default, so it is kept when the attribute is absent.
		layout.setDel(getReader().getIntAttribute("Del", layout.getDel()));
	}

	@Override
	protected void beforeWrite() throws Exception {
		// Del goes out as an attribute, not as a child element like the properties in
		// writeContent.
		getWriter().writeIntAttribute("Del", layout.getDel());
	}

	/**
	 * Order matters here: the unit/formula/error part goes into the property's ufe first, then the
	 * element's integer value is read and stored. Every other read method below that uses a ufe
	 * follows the same two steps.
	 */
	public void readShapePlaceStyle() throws Exception {
		readUnitFormulaErr(layout.getShapePlaceStyle().getUfe());
		layout.getShapePlaceStyle().setValue(getReader().readIntValue());
	}

	/**
	 * Relationships holds a string value rather than a coded integer.
	 */
	public void readRelationships() throws Exception {
		readStrValue(layout.getRelationships());
	}

	/**
	 * DisplayLevel is read as a plain integer with no separate ufe step.
	 */
	public void readDisplayLevel() throws Exception {
		readIntValue(layout.getDisplayLevel());
	}

	/**
	 * The permeable flags are booleans, read through the base helper straight into the layout's
	 * property objects.
	 */
	public void readShapePermeableX() throws Exception {
		readBoolValue(layout.getShapePermeableX());
	}

	public void readShapePermeableY() throws Exception {
		readBoolValue(layout.getShapePermeableY());
	}

	public void readShapePermeablePlace() throws Exception {
		readBoolValue(layout.getShapePermeablePlace());
	}

	public void readShapeFixedCode() throws Exception {
		readUnitFormulaErr(layout.getShapeFixedCode().getUfe());
		layout.getShapeFixedCode().setValue(getReader().readIntValue());
	}

	public void readShapePlowCode() throws Exception {
		readUnitFormulaErr(layout.getShapePlowCode().getUfe());
		layout.getShapePlowCode().setValue(getReader().readIntValue());
	}

	public void readShapeRouteStyle() throws Exception {
		readUnitFormulaErr(layout.getShapeRouteStyle().getUfe());
		layout.getShapeRouteStyle().setValue(getReader().readIntValue());
	}

	public void readConFixedCode() throws Exception {
		readUnitFormulaErr(layout.getConFixedCode().getUfe());
		layout.getConFixedCode().setValue(getReader().readIntValue());
	}

	public void readConLineJumpCode() throws Exception {
		readUnitFormulaErr(layout.getConLineJumpCode().getUfe());
		layout.getConLineJumpCode().setValue(getReader().readIntValue());
	}

	public void readConLineJumpStyle() throws Exception {
		readUnitFormulaErr(layout.getConLineJumpStyle().getUfe());
		layout.getConLineJumpStyle().setValue(getReader().readIntValue());
	}

	public void readConLineJumpDirX() throws Exception {
		readUnitFormulaErr(layout.getConLineJumpDirX().getUfe());
		layout.getConLineJumpDirX().setValue(getReader().readIntValue());
	}

	public void readConLineJumpDirY() throws Exception {
		readUnitFormulaErr(layout.getConLineJumpDirY().getUfe());
		layout.getConLineJumpDirY().setValue(getReader().readIntValue());
	}

	public void readShapePlaceFlip() throws Exception {
		readUnitFormulaErr(layout.getShapePlaceFlip().getUfe());
		layout.getShapePlaceFlip().setValue(getReader().readIntValue());
	}

	public void readConLineRouteExt() throws Exception {
		readUnitFormulaErr(layout.getConLineRouteExt().getUfe());
		layout.getConLineRouteExt().setValue(getReader().readIntValue());
	}

	/**
	 * ShapeSplit and ShapeSplittable are booleans, handled like the permeable flags.
	 */
	public void readShapeSplit() throws Exception {
		readBoolValue(layout.getShapeSplit());
	}

	public void readShapeSplittable() throws Exception {
		readBoolValue(layout.getShapeSplittable());
	}

	/**
	 * name is the element name passed from writeContent. Each writer hands either the boolean
	 * property or its ufe and value to a base-class helper.
	 */
	public void writeShapePermeableX(String name) throws Exception {
		writeBoolElement(name, layout.getShapePermeableX());
	}

	public void writeShapePermeableY(String name) throws Exception {
		writeBoolElement(name, layout.getShapePermeableY());
	}

	public void writeShapePermeablePlace(String name) throws Exception {
		writeBoolElement(name, layout.getShapePermeablePlace());
	}

	/**
	 * Writes the ufe and the integer value together, mirroring the two reads in
	 * readShapeFixedCode.
	 */
	public void writeShapeFixedCode(String name) throws Exception {
		writeUnitFormulaErrElement(name, layout.getShapeFixedCode().getUfe(), layout.getShapeFixedCode().getValue());
	}

	public void writeShapePlowCode(String name) throws Exception {
		writeUnitFormulaErrElement(name, layout.getShapePlowCode().getUfe(), layout.getShapePlowCode().getValue());
	}

	public void writeShapeRouteStyle(String name) throws Exception {
		writeUnitFormulaErrElement(name, layout.getShapeRouteStyle().getUfe(), layout.getShapeRouteStyle().getValue());
	}

	public void writeConFixedCode(String name) throws Exception {
		writeUnitFormulaErrElement(name, layout.getConFixedCode().getUfe(), layout.getConFixedCode().getValue());
	}

	public void writeConLineJumpCode(String name) throws Exception {
		writeUnitFormulaErrElement(name, layout.getConLineJumpCode().getUfe(), layout.getConLineJumpCode().getValue());
	}

	public void writeConLineJumpStyle(String name) throws Exception {
		writeUnitFormulaErrElement(name, layout.getConLineJumpStyle().getUfe(), layout.getConLineJumpStyle().getValue());
	}

	public void writeConLineJumpDirX(String name) throws Exception {
		writeUnitFormulaErrElement(name, layout.getConLineJumpDirX().getUfe(), layout.getConLineJumpDirX().getValue());
	}

	public void writeConLineJumpDirY(String name) throws Exception {
		writeUnitFormulaErrElement(name, layout.getConLineJumpDirY().getUfe(), layout.getConLineJumpDirY().getValue());
	}

	public void writeShapePlaceFlip(String name) throws Exception {
		writeUnitFormulaErrElement(name, layout.getShapePlaceFlip().getUfe(), layout.getShapePlaceFlip().getValue());
	}

	public void writeConLineRouteExt(String name) throws Exception {
		writeUnitFormulaErrElement(name, layout.getConLineRouteExt().getUfe(), layout.getConLineRouteExt().getValue());
	}

	public void writeShapeSplit(String name) throws Exception {
		writeBoolElement(name, layout.getShapeSplit());
	}

	public void writeShapeSplittable(String name) throws Exception {
		writeBoolElement(name, layout.getShapeSplittable());
	}
}
