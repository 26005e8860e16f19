package com.aspose.diagram;

class DataConnectionsLoader extends BaseReader {
    private Diagram diagram;

    public DataConnectionsLoader(Diagram diagram, ReaderContext context) {
        super(diagram.getContext(), context);
        this.diagram = diagram;
    }

    @Override
    protected void readContent() throws Exception {
        TextValue cursor = new TextValue();
        cursor.setValue("");
        // Walks the children of this node. Only DataConnections elements are loaded, and all
        // others are skipped.
        while (reader.nextElement(cursor, getNode().getName())) {
            if ("DataConnections".equals(cursor.getValue())) {
                loadDataConnections();
            }
        }
    }

    @Override
    protected void registerLoaders() throws Exception {
        getHandlers().addHandlers("DataConnections",
                new ElementHandler[] { new ElementHandler(this, "LoadDataConnections") });
    }

    /**
     * Each call hands the current reader to a new DataConnectionsLoader2. That loader fills the
     * diagram's existing data-connection collection.
     */
    public void loadDataConnections()
            throws Exception {
        (new DataConnectionsLoader2(diagram,
                diagram.getDataConnections(),
                getReader())).load();
    }
}
