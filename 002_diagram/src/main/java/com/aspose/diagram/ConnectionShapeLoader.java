/*
 * Fills a connection from its chunk. loadShapeFields sets the ID from the chunk header and, when
 * the name map holds a row with that ID, copies that row's Name and NameU. findConnection then
 * looks that same stored ID up in the owner's connection list, and gives null when there is no
 * owner or no list.
 */
package com.aspose.diagram;

/**
 * Loader for connection rows.
 * Takes the row's name from the name map.
 */
class ConnectionShapeLoader extends ConnectionLoaderBase {
    private NameMapCollection connectionSource;

    public ConnectionShapeLoader(BinaryDocumentReader reader2, Connection connection, Chunk chunk, NameMapCollection map, StringPropertyCollection stringTable) throws Exception {
        super(reader2, connection, chunk, stringTable);
        this.connectionSource = map;
    }

    @Override
    protected void loadShapeFields() {
        getTarget().setID(getChunk().getHeader().getId());
        StyleRow style = connectionSource.findById(getChunk().getHeader().getId());

        if (style != null) {
            getTarget().setName(style.getName());
            getTarget().setNameU(style.getNameU());
        }
    }

    @Override
    protected Connection findConnection() {
        if (getOwner() != null && getOwner().getConnections() != null) {
            return getOwner().getConnections().getByID(getTarget().getID());
        }
        return null;
    }
}
