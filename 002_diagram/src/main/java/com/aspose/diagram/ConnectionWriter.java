/*
 * Serialises one connection row as a Row element that carries its IX attribute and six double
 * cells, X, Y, A, B, C and D, always written in that order.
 */
package com.aspose.diagram;

class ConnectionWriter
{
	private ConnectionABCD connection;
	private XmlWriter writer;
	ConnectionWriter(final ConnectionABCD connection, final XmlWriter writer)
	{
		this.connection = connection;
		this.writer = writer;
	}

	void writeRow() throws Exception
	{
		// Every cell write below lands inside this element, so writeEndElement has to come last to
		// close it.
		this.writer.writeStartElement("Row");
		this.writer.writeIntAttribute("IX", this.connection.getIX());
		this.writeX();
		this.writeY();
		this.writeA();
		this.writeB();
		this.writeC();
		this.writeD();
		this.writer.writeEndElement();
	}

	void writeX() throws Exception
	{
		this.writer.writeDoubleCell("X", this.connection.getX());
	}

	void writeY() throws Exception
	{
		this.writer.writeDoubleCell("Y", this.connection.getY());
	}

	void writeA() throws Exception
	{
		this.writer.writeDoubleCell("A", this.connection.getA());
	}

	void writeB() throws Exception
	{
		this.writer.writeDoubleCell("B", this.connection.getB());
	}

	void writeC() throws Exception
	{
		this.writer.writeDoubleCell("C", this.connection.getC());
	}

	void writeD() throws Exception
	{
		this.writer.writeDoubleCell("D", this.connection.getD());
	}
}
