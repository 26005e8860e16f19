package com.aspose.diagram;

/**
 * Writes one SplineKnot row of a geometry section: its IX and Del, then the X, Y and A cells.
 */
class SplineKnotWriter {

	private SplineKnot row;

	private XmlWriter writer;

	SplineKnotWriter(SplineKnot row, XmlWriter writer) {
		this.row = row;
		this.writer = writer;
	}

	/**
	 * Attributes are written before the cells, which follow in a fixed order.
	 */
	void write() throws Exception {
		writer.writeStartElement("Row");
		writer.writeAttributeIfNotEmpty("T", "SplineKnot");
		writer.writeIntAttribute("IX", row.getIX());
		writer.writeBoolAttribute("Del", row.getDel());
		writer.writeDoubleCell("X", row.getX());
		writer.writeDoubleCell("Y", row.getY());
		writer.writeDoubleCell("A", row.getA());

		writer.closeElement();
	}
}
