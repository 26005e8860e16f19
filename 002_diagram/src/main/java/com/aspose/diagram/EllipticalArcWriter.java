package com.aspose.diagram;

/**
 * Writes one EllipticalArcTo row of a geometry section: its IX and Del, then the X, Y, A, B, C
 * and D cells.
 */
class EllipticalArcWriter {

	private EllipticalArcTo row;

	private XmlWriter writer;

	EllipticalArcWriter(EllipticalArcTo row, XmlWriter writer) {
		this.row = row;
		this.writer = writer;
	}

	/**
	 * Attributes are written before the cells, which follow in a fixed order.
	 */
	void write() throws Exception {
		writer.writeStartElement("Row");
		writer.writeAttributeIfNotEmpty("T", "EllipticalArcTo");
		writer.writeIntAttribute("IX", row.getIX());
		writer.writeBoolAttribute("Del", row.getDel());
		writer.writeDoubleCell("X", row.getX());
		writer.writeDoubleCell("Y", row.getY());
		writer.writeDoubleCell("A", row.getA());
		writer.writeDoubleCell("B", row.getB());
		writer.writeDoubleCell("C", row.getC());
		writer.writeDoubleCell("D", row.getD());

		writer.closeElement();
	}
}
