/*
 * Loads a diagram's DataConnections section. readElements walks the cell and section names under
 * the current node and calls loadDataConnections for each DataConnections name it meets.
 * registerHandlers also registers a handler named LoadDataConnections for that element.
 */
package com.aspose.diagram;

class DataConnectionsLoader extends BaseReader {
    /**
     * Target diagram whose data-connection collection gets filled; set once by the constructor.
     */
    private Diagram diagram;

    public DataConnectionsLoader(Diagram diagram, ReaderContext context) {
        super(diagram.getContext(), context);
        this.diagram = diagram;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // The loop runs while the reader finds another name within this node's path, and cursor
        // holds the current name.
        while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName())) {
            if ("DataConnections".equals(cursor.getValue())) {
                loadDataConnections();
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("DataConnections",
                new ElementHandler[] { new ElementHandler(this, "LoadDataConnections") });
    }

    /**
     * Each call hands the current reader to a new DataConnectionListLoader. That loader fills the
     * diagram's existing data-connection collection.
     */
    public void loadDataConnections()
            throws Exception {
        (new DataConnectionListLoader(diagram,
                diagram.getDataConnections(),
                getReader())).load();
    }
}
