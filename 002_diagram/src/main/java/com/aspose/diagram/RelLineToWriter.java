/*
 * Writes one RelLineTo geometry row as a Row element: the type, index and Del attributes, then the
 * X and Y cells.
 */
package com.aspose.diagram;

class RelLineToWriter {
	private RelLineTo relLineTo;
	private XmlWriter writer;

	RelLineToWriter(RelLineTo relLineTo, XmlWriter writer) {
		this.relLineTo = relLineTo;
		this.writer = writer;
	}

	/**
	 * Attributes are written before writeX and writeY, because an XML writer can only add
	 * attributes before a child element starts.
	 */
	void writeRow() throws Exception {
		writer.writeStartElement("Row");
		writer.writeAttributeIfNotEmpty("T", "RelLineTo");
		writer.writeIntAttribute("IX", relLineTo.getIX());
		writer.writeBoolAttribute("Del", relLineTo.getDel());
		writeX();
		writeY();
		writer.closeElement();
	}

	void writeX() throws Exception {
		writer.writeDoubleCell("X", relLineTo.getX());
	}

	void writeY() throws Exception {
		writer.writeDoubleCell("Y", relLineTo.getY());
	}
}
