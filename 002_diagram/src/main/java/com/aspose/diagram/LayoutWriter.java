/*
 * Writes a Layout's cells to an XmlWriter, one cell per method. writeAll emits all of them in one
 * fixed sequence, so the order of cells in the output is the call order there. Enumerated cells
 * are passed to writeIntCell as two arguments: the cell's getUfe object, which carries the formula
 * through getF, and its value. Boolean, display-level and relationship cells are passed whole to
 * their own writer methods.
 */
package com.aspose.diagram;

class LayoutWriter
{
	/**
	 * Every write call reads the current value from the layout. Changes made to the model before
	 * writeAll, such as ShapeWriter rewriting Relationships, are therefore what gets written.
	 */
	private Layout layout;

	/**
	 * The caller shares this writer, so the cells are written inside whatever element the caller
	 * has open.
	 */
	private XmlWriter writer;

	LayoutWriter(Layout layout, XmlWriter writer)
	{
		this.layout = layout;
		this.writer = writer;
	}

	/**
	 * Emits 18 cells in a fixed order, and reordering these calls reorders the XML. An exception
	 * stops the sequence, and cells already emitted stay in the output.
	 */
	void writeAll() throws Exception
	{
		this.writeShapePermeableX();
		this.writeShapePermeableY();
		this.writeShapePermeablePlace();
		this.writeShapeFixedCode();
		this.writeShapePlowCode();
		this.writeShapeRouteStyle();
		this.writeShapePlaceStyle();
		this.writeConFixedCode();
		this.writeConLineJumpCode();
		this.writeConLineJumpStyle();
		this.writeConLineJumpDirX();
		this.writeConLineJumpDirY();
		this.writeShapePlaceFlip();
		this.writeConLineRouteExt();
		this.writeShapeSplit();
		this.writeShapeSplittable();
		this.writeDisplayLevel();
		this.writeRelationships();
	}

	void writeShapePermeableX() throws Exception
	{
		// Boolean cells go to writeBoolCell as the whole cell object, with no split into formula
		// and value.
		writer.writeBoolCell("ShapePermeableX", layout.getShapePermeableX());
	}

	void writeShapePermeableY() throws Exception
	{
		writer.writeBoolCell("ShapePermeableY", layout.getShapePermeableY());
	}

	void writeShapePermeablePlace() throws Exception
	{
		writer.writeBoolCell("ShapePermeablePlace", layout.getShapePermeablePlace());
	}

	void writeShapeFixedCode() throws Exception
	{
		// The getter is read twice, once for the getUfe object and once for the value, so that
		// writeIntCell receives the formula and the value separately. The same pattern repeats for
		// every enumerated cell below.
		writer.writeIntCell("ShapeFixedCode", layout.getShapeFixedCode().getUfe(), layout.getShapeFixedCode().getValue());
	}

	void writeShapePlowCode() throws Exception
	{
		writer.writeIntCell("ShapePlowCode", layout.getShapePlowCode().getUfe(), layout.getShapePlowCode().getValue());
	}

	void writeShapeRouteStyle() throws Exception
	{
		writer.writeIntCell("ShapeRouteStyle", layout.getShapeRouteStyle().getUfe(), layout.getShapeRouteStyle().getValue());
	}

	void writeShapePlaceStyle() throws Exception
	{
		writer.writeIntCell("ShapePlaceStyle", layout.getShapePlaceStyle().getUfe(), layout.getShapePlaceStyle().getValue());
	}

	void writeConFixedCode() throws Exception
	{
		writer.writeIntCell("ConFixedCode", layout.getConFixedCode().getUfe(), layout.getConFixedCode().getValue());
	}

	void writeConLineJumpCode() throws Exception
	{
		writer.writeIntCell("ConLineJumpCode", layout.getConLineJumpCode().getUfe(), layout.getConLineJumpCode().getValue());
	}

	void writeConLineJumpStyle() throws Exception
	{
		writer.writeIntCell("ConLineJumpStyle", layout.getConLineJumpStyle().getUfe(), layout.getConLineJumpStyle().getValue());
	}

	void writeConLineJumpDirX() throws Exception
	{
		writer.writeIntCell("ConLineJumpDirX", layout.getConLineJumpDirX().getUfe(), layout.getConLineJumpDirX().getValue());
	}

	void writeConLineJumpDirY() throws Exception
	{
		writer.writeIntCell("ConLineJumpDirY", layout.getConLineJumpDirY().getUfe(), layout.getConLineJumpDirY().getValue());
	}

	void writeShapePlaceFlip() throws Exception
	{
		writer.writeIntCell("ShapePlaceFlip", layout.getShapePlaceFlip().getUfe(), layout.getShapePlaceFlip().getValue());
	}

	void writeConLineRouteExt() throws Exception
	{
		writer.writeIntCell("ConLineRouteExt", layout.getConLineRouteExt().getUfe(), layout.getConLineRouteExt().getValue());
	}

	void writeShapeSplit() throws Exception
	{
		writer.writeBoolCell("ShapeSplit", layout.getShapeSplit());
	}

	void writeShapeSplittable() throws Exception
	{
		writer.writeBoolCell("ShapeSplittable", layout.getShapeSplittable());
	}

	void writeDisplayLevel() throws Exception
	{
		// DisplayLevel goes through writeIntValueCell with the whole cell, unlike the enumerated
		// cells above.
		writer.writeIntValueCell("DisplayLevel", layout.getDisplayLevel());
	}

	void writeRelationships() throws Exception
	{
		// When the formula held references in the name!SheetRef form, ShapeWriter.writeLayout has
		// already changed them to the Sheet.<ID> form before this method runs.
		writer.writeStrCell("Relationships", layout.getRelationships());
	}
}
