/*
 * Writes one infinite-line geometry row: a Row element with type "InfiniteLine", its IX and Del
 * attributes, then the X, Y, A and B double cells. The cells are written between opening and
 * closing the Row, so they become its children.
 */
package com.aspose.diagram;

class InfiniteLineWriter
{
	private InfiniteLine line;
	private XmlWriter writer;

	InfiniteLineWriter(InfiniteLine line, XmlWriter writer)
	{
		this.line = line;
		this.writer = writer;
	}

	void write() throws Exception
	{
		writer.writeStartElement("Row");
        writer.writeAttributeIfNotEmpty("T", "InfiniteLine");
        writer.writeIntAttribute("IX", line.getIX());
        writer.writeBoolAttribute("Del", line.getDel());

        writeX();
        writeY();
        writeA();
        writeB();

		writer.closeElement();
	}

	void writeX() throws Exception
	{
		writer.writeDoubleCell("X", line.getX());
	}

	void writeY() throws Exception
	{
		writer.writeDoubleCell("Y", line.getY());
	}

	void writeA() throws Exception
	{
		writer.writeDoubleCell("A", line.getA());
	}

	void writeB() throws Exception
	{
		writer.writeDoubleCell("B", line.getB());
	}
}
