/*
 * Writes one polyline geometry row: a Row element with type "PolylineTo", its IX and Del
 * attributes, then the X and Y cells.
 */
package com.aspose.diagram;

class PolylineToWriter
{
	private PolylineTo polyline;
	private XmlWriter writer;

	PolylineToWriter(PolylineTo polyline, XmlWriter writer)
	{
		this.polyline = polyline;
		this.writer = writer;
	}

	void write() throws Exception
	{
		writer.writeStartElement("Row");
        writer.writeAttributeIfNotEmpty("T", "PolylineTo");
        writer.writeIntAttribute("IX", polyline.getIX());
        writer.writeBoolAttribute("Del", polyline.getDel());

        writeX();
        writeY();
        writeA();

		writer.closeElement();
	}

	void writeX() throws Exception
	{
		writer.writeDoubleCell("X", polyline.getX());
	}

	void writeY() throws Exception
	{
		writer.writeDoubleCell("Y", polyline.getY());
	}

	void writeA() throws Exception
	{
		// A is written as a string cell, unlike X and Y, which are written as double cells.
		writer.writeStrCell("A", polyline.getA());
	}
}
