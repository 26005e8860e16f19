package com.aspose.diagram;

/**
 * Reads and writes the attributes of a DataConnection element.
 */
class DataConnectionSerializer extends AbstractElementLoader {
    private DataConnection dataConnection;
    
    public DataConnectionSerializer(DataConnection dataConnection, ReaderContext readerContext) throws Exception {
        super(dataConnection.getElementInfo(), readerContext);
        this.dataConnection = dataConnection;
    }

    @Override
    protected void loadBody() {
        // Each missing attribute keeps the object's existing value.
        dataConnection.setID(getShape2().readIntAttribute("ID", dataConnection.getID()));
        dataConnection.setFileName(getShape2().readAttribute("FileName", dataConnection.getFileName()));
        dataConnection.setConnectionString(getShape2().readAttribute("ConnectionString", dataConnection.getConnectionString()));
        dataConnection.setCommand(getShape2().readAttribute("Command", dataConnection.getCommand()));
        dataConnection.setTimeout(getShape2().readAttribute("Timeout", dataConnection.getTimeout()));
        dataConnection.setAlwaysUseConnectionFile(getShape2().readBoolAttribute("AlwaysUseConnectionFile", dataConnection.getAlwaysUseConnectionFile()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        // ID and FileName go through writeOptionalAttribute, while the other four attributes are
        // always written.
        getText2().writeOptionalAttribute("ID", dataConnection.getID());
        getText2().writeOptionalAttribute("FileName", dataConnection.getFileName(), null);
        getText2().writeAttribute("ConnectionString", dataConnection.getConnectionString());
        getText2().writeAttribute("Command", dataConnection.getCommand());
        getText2().writeAttribute("Timeout", dataConnection.getTimeout());
        getText2().writeBoolAttribute("AlwaysUseConnectionFile", dataConnection.getAlwaysUseConnectionFile());
    }

    /**
     * An empty element is not written at all. Otherwise beforeWrite must write its attributes
     * between the start tag and endElement.
     */
    @Override
    public void writeIfNotEmpty() throws Exception {
        if (!getElement().isEmpty()) {
            getText2().writeString(getElement().getName(), 1);
            beforeWrite();
            getText2().endElement();
        }
    }
}
