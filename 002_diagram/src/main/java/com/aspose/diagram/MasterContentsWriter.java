/*
 * Writes a master's contents part: an XML declaration, a MasterContents root element carrying
 * namespaces, and a Shapes element holding each of the master's shapes in order, each written by
 * ShapeWriter.
 */
package com.aspose.diagram;

class MasterContentsWriter
{
	private Master master;
	private XmlWriter writer;

	MasterContentsWriter(Master master, XmlWriter writer)
	{
		this.master = master;
		this.writer = writer;
	}

	void write() throws Exception
	{
		writer.writeXmlDeclaration(false);

		writer.writeStartElement("MasterContents");
        // Namespaces go right after the root start element, before any child is written.
        SectionWriter.writeNamespaces(this.writer);

		writeShapes();

		writer.closeElement();
	}

	private void writeShapes() throws Exception
	{
		writer.writeStartElement("Shapes");
		for (Shape shape : master.getShapes())
		{
			(new ShapeWriter(shape, this.writer)).writeShape();
		}

		writer.closeElement();
	}
}
