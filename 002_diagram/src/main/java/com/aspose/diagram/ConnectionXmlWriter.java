/*
 * Writes one Connection as a Row element whose T attribute is "Connection". writeConnection opens
 * the row, sets the IX and N attributes, then calls the seven cell writers in a fixed order and
 * closes the element. Each cell writer passes one getter of the shared connection to the shared
 * XmlWriter, so they only belong between the start and close calls in writeConnection.
 */
package com.aspose.diagram;

class ConnectionXmlWriter {

    private Connection connection;
    private XmlWriter writer;

    ConnectionXmlWriter(Connection connection, XmlWriter writer) {
        this.connection = connection;
        this.writer = writer;
    }

    void writeConnection() throws Exception {
        writer.writeStartElement("Row");
        writer.writeAttributeIfNotEmpty("T", "Connection");
        writer.writeIntAttribute("IX", connection.getIX());

        // N uses the name when it is non-empty and otherwise falls back to NameU; getName must not
        // return null here, since length() is called on it.
        if (connection.getName().length() > 0)
            writer.writeAttributeIfNotEmpty("N", connection.getName());
        else
            writer.writeAttributeIfNotEmpty("N", connection.getNameU());

        writeX();
        writeY();
        writeDirX();
        writeDirY();
        writeType();
        writeAutoGen();
        writePrompt();

        writer.closeElement();
    }

    void writeX() throws Exception {
        writer.writeDoubleCell("X", connection.getX());
    }

    void writeY() throws Exception {
        writer.writeDoubleCell("Y", connection.getY());
    }

    void writeDirX() throws Exception {
        writer.writeDoubleCell("DirX", connection.getDirX());
    }

    void writeDirY() throws Exception {
        writer.writeDoubleCell("DirY", connection.getDirY());
    }
    
    void writeType() throws Exception {
        writer.writeIntCell("Type", connection.getType().getUfe(), connection.getType().getValue());
    }

    void writeAutoGen() throws Exception {
        writer.writeBoolCell("AutoGen", connection.getAutoGen());
    }

    void writePrompt() throws Exception {
        writer.writeStrCell("Prompt", connection.getPrompt());
    }
}
