package com.aspose.diagram;

class DataConnectionLoader extends SheetLoader
{
    private Diagram diagram;
    private DataConnection dataConnection;

    public DataConnectionLoader(Diagram diagram, DataConnection dataConnection, ReaderContext c)
    {
        super(diagram.getContext(), c);
        this.diagram = diagram;
        this.dataConnection = dataConnection;
    }

    @Override
    protected void prepare()
    {
    }

    /**
     * A missing attribute leaves the current value in place. ID is the exception: it falls back to
     * 0 rather than keeping the old ID.
     */
    @Override
    protected void readProperties()
    {
        dataConnection.setID(getAttributes().getInt("ID", 0));
        dataConnection.setFileName(getAttributes().getValue("FileName", dataConnection.getFileName()));
        dataConnection.setConnectionString(getAttributes().getValue("ConnectionString", dataConnection.getConnectionString()));
        dataConnection.setCommand(getAttributes().getValue("Command", dataConnection.getCommand()));
        dataConnection.setTimeout(getAttributes().getValue("Timeout", dataConnection.getTimeout()));
        dataConnection.setAlwaysUseConnectionFile(getAttributes().getBool("AlwaysUseConnectionFile", dataConnection.getAlwaysUseConnectionFile()));
    }
}
