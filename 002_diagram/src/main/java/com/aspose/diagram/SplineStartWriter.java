/*
 * Writes one SplineStart as a "Row" element typed SplineStart. The row carries IX and the Del flag
 * as attributes, then X, Y, A, B, C and D as double cells in that order, before the row is closed.
 * The single-cell methods write into whatever element is open, so they rely on write having opened
 * the Row.
 */
package com.aspose.diagram;

class SplineStartWriter {

	private SplineStart start;

	private XmlWriter writer;

	SplineStartWriter(SplineStart start, XmlWriter writer) {
		this.start = start;
		this.writer = writer;
	}

	void write() throws Exception {
		writer.writeStartElement("Row");
		writer.writeAttributeIfNotEmpty("T", "SplineStart");
		writer.writeIntAttribute("IX", start.getIX());
		writer.writeBoolAttribute("Del", start.getDel());

		writeX();
		writeY();
		writeA();
		writeB();
		writeC();
		writeD();

		writer.closeElement();
	}

	void writeX() throws Exception {
		writer.writeDoubleCell("X", start.getX());
	}

	void writeY() throws Exception {
		writer.writeDoubleCell("Y", start.getY());
	}

	void writeA() throws Exception {
		writer.writeDoubleCell("A", start.getA());
	}

	void writeB() throws Exception {
		writer.writeDoubleCell("B", start.getB());
	}

	void writeC() throws Exception {
		writer.writeDoubleCell("C", start.getC());
	}

	void writeD() throws Exception {
		writer.writeDoubleCell("D", start.getD());
	}
}
