/*
 * Serializes one DataConnection as an XML element named DataConnection: write opens the element,
 * writeProperties adds its attributes, and then the element is closed.
 */
package com.aspose.diagram;

class DataConnectionWriter {

    private DataConnection connection;
    private XmlWriter writer;

    DataConnectionWriter(DataConnection connection, XmlWriter writer) {
        this.connection = connection;
        this.writer = writer;

    }

    void write() throws Exception {
        writer.writeStartElement("DataConnection");
        writeProperties();
        writer.closeElement();
    }

    private void writeProperties() throws Exception {
        // Masking to an unsigned long means an ID of -1 is written as 4294967295 rather than as a
        // negative number.
        writer.writeLongAttribute("ID", (connection.getID() & 0xffffffffl));
        // Empty text values are left out, while AlwaysUseConnectionFile is written every time.
        writer.writeAttributeIfNotEmpty("FileName", connection.getFileName());
        writer.writeAttributeIfNotEmpty("ConnectionString", connection.getConnectionString());
        writer.writeAttributeIfNotEmpty("Command", connection.getCommand());
        writer.writeAttributeIfNotEmpty("Timeout", connection.getTimeout());
        writer.writeBoolAttribute("AlwaysUseConnectionFile", connection.getAlwaysUseConnectionFile());
    }
}
