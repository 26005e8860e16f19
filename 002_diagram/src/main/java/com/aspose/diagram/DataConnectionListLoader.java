/*
 * Reads a list of data connections from XML into a DataConnectionCollection. readAttributes takes
 * NextID, and readElements walks the child elements, handing each DataConnection element to
 * loadConnection. loadConnection builds a connection, fills it through DataConnectionLoader on the
 * same reader and appends it.
 */
package com.aspose.diagram;

class DataConnectionListLoader extends BaseReader {
    private Diagram diagram;
    private DataConnectionCollection connections;

    public DataConnectionListLoader(Diagram diagram, DataConnectionCollection connections, ReaderContext context) {
        super(diagram.getContext(), context);
        this.diagram = diagram;
        this.connections = connections;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // readElementUntil advances the cursor over children until the list element's depth is
        // left, and elements with any other name are passed over.
        while(reader.readElementUntil(cursor, getReader().getDepth())) {
            if(!"DataConnection".equals(cursor.getValue())) {
                continue;
            }

            this.loadConnection();
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("DataConnection", new ElementHandler[]{new ElementHandler(this, "LoadConnection")});
    }

    @Override
    protected void readAttributes() {
        // When NextID is absent, the collection's current NextID is the default, so the value
        // stays unchanged.
        this.connections.setNextID(getReader().getIntAttribute("NextID", this.connections.getNextID()));
    }

    public void loadConnection() throws Exception {
        DataConnection connection = new DataConnection(this.connections.getContext());
        new DataConnectionLoader(this.diagram, connection, getReader()).load();
        // The connection is appended only after its loader returns, so a load that throws adds
        // nothing to the collection.
        this.connections.add(connection);
    }
}
