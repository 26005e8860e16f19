/*
 * Loads a data-connections collection. loadBody reads the NextID attribute and keeps the
 * collection's current value when it is absent. finish then walks the following text nodes and
 * builds one DataConnection for each "DataConnection" element.
 */
package com.aspose.diagram;

class DataConnectionsReader extends AbstractElementLoader
{
    private DataConnectionCollection connections;

    public DataConnectionsReader(DataConnectionCollection collection, BinaryRecordBase state) throws Exception 
    {
        super(collection.getContext(), state);
        connections = collection;
    }
    @Override
    protected void finish() throws Exception
    {
        ElementCursor ec = new ElementCursor();
        {
            while (getReader().readNextText(ec))
            {
                if ("DataConnection".equals(ec.getValue()))
                {
                    readConnection();
                }
            }
        }
    }
    @Override
    protected void loadBody()
    {
        connections.setNextID(getReader().getIntAttribute("NextID", connections.getNextID()));
    }
    public void readConnection() throws Exception
    {
        DataConnection dataConnection = new DataConnection(connections.getContext());
        // The connection is fully loaded through a serializer that shares this reader before it is
        // added to the collection.
        new DataConnectionSerializer(dataConnection, getReader()).load();
        connections.add(dataConnection);
    }
}
