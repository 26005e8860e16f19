/*
 * Maps a DataConnection to and from element attributes: loadBody copies ID, FileName,
 * ConnectionString, Command, Timeout and AlwaysUseConnectionFile from the reader, and write wraps
 * beforeWrite, which emits the same six attributes, in a start and end element.
 */
package com.aspose.diagram;

class DataConnectionSerializer extends AbstractElementLoader {
    private DataConnection dataConnection;
    
    public DataConnectionSerializer(DataConnection dataConnection, BinaryRecordBase readerContext) throws Exception {
        super(dataConnection.getElementInfo(), readerContext);
        this.dataConnection = dataConnection;
    }

    @Override
    protected void loadBody() {
        // Each attribute falls back to the connection's current value, so an absent attribute
        // leaves that field unchanged.
        dataConnection.setID(getReader().getIntAttribute("ID", dataConnection.getID()));
        dataConnection.setFileName(getReader().getStringAttribute("FileName", dataConnection.getFileName()));
        dataConnection.setConnectionString(getReader().getStringAttribute("ConnectionString", dataConnection.getConnectionString()));
        dataConnection.setCommand(getReader().getStringAttribute("Command", dataConnection.getCommand()));
        dataConnection.setTimeout(getReader().getStringAttribute("Timeout", dataConnection.getTimeout()));
        dataConnection.setAlwaysUseConnectionFile(getReader().getTriStateAttribute("AlwaysUseConnectionFile", dataConnection.getAlwaysUseConnectionFile()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeIntAttribute("ID", dataConnection.getID());
        // FileName is compared with null so a missing file name adds no attribute; the other
        // values go through plain writeAttribute.
        getWriter().writeAttributeIfNotEqual("FileName", dataConnection.getFileName(), null);
        getWriter().writeAttribute("ConnectionString", dataConnection.getConnectionString());
        getWriter().writeAttribute("Command", dataConnection.getCommand());
        getWriter().writeAttribute("Timeout", dataConnection.getTimeout());
        getWriter().writeFlagAttribute("AlwaysUseConnectionFile", dataConnection.getAlwaysUseConnectionFile());
    }

    @Override
    public void write() throws Exception {
        // Output happens only when isValid() returns false; otherwise write emits nothing for this
        // connection.
        if (!getElement().isValid()) {
            getWriter().writeStartElement(getElement().getPathNodeName(), 1);
            beforeWrite();
            getWriter().endElement();
        }
    }
}
