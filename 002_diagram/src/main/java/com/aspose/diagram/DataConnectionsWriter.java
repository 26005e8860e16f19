/*
 * Writes the data connections XML part: the declaration, a DataConnections root with NextID and
 * namespaces, then one child per connection through DataConnectionWriter.
 */
package com.aspose.diagram;

class DataConnectionsWriter
{
	private DataConnectionCollection connections;
	private XmlWriter writer;

	DataConnectionsWriter(DataConnectionCollection connections, XmlWriter writer)
	{
		this.connections = connections;
		this.writer = writer;
	}

	void write()
		throws Exception
	{
		writer.writeXmlDeclaration(false);

		writer.writeStartElement("DataConnections");
		// The mask writes NextID as an unsigned value, so an int of -1 is written as 4294967295.
		writer.writeLongAttribute("NextID", connections.getNextID() & 0xFFFFFFFFL);

		SectionWriter.writeNamespaces(writer);

		for (DataConnection connection : connections)
		{
			new DataConnectionWriter(connection, writer).write();
		}

		writer.closeElement();
	}
}
