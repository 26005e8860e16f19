/*
 * Fills a DataConnection from the attributes of its element. Only readAttributes does any work;
 * the element's child content is not read.
 */
package com.aspose.diagram;

class DataConnectionLoader extends BaseReader
{
    private Diagram diagram;
    private DataConnection dataConnection;

    public DataConnectionLoader(Diagram diagram, DataConnection dataConnection, ReaderContext c)
    {
        super(diagram.getContext(), c);
        this.diagram = diagram;
        this.dataConnection = dataConnection;
    }

    /**
     * Child elements are ignored, so only attributes reach the DataConnection.
     */
    @Override
    protected void readElements()
    {
    }

    @Override
    protected void readAttributes()
    {
        // ID falls back to 0 when absent. Every other attribute falls back to the value the
        // connection already holds, so a missing attribute leaves that field unchanged.
        dataConnection.setID(getReader().getIntAttribute("ID", 0));
        dataConnection.setFileName(getReader().getStringAttribute("FileName", dataConnection.getFileName()));
        dataConnection.setConnectionString(getReader().getStringAttribute("ConnectionString", dataConnection.getConnectionString()));
        dataConnection.setCommand(getReader().getStringAttribute("Command", dataConnection.getCommand()));
        dataConnection.setTimeout(getReader().getStringAttribute("Timeout", dataConnection.getTimeout()));
        dataConnection.setAlwaysUseConnectionFile(getReader().getTriStateAttribute("AlwaysUseConnectionFile", dataConnection.getAlwaysUseConnectionFile()));
    }
}
