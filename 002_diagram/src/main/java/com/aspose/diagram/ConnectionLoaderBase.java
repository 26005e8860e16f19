package com.aspose.diagram;

/**
 * Reads a connection row chunk (version 6 and later): X, Y, DirX and DirY as unit byte and double
 * at 0, 9, 18 and 27, the type byte at 36, AutoGen at 37, the prompt cell at 38 and the formula
 * flags at 45. The formulas start at 48. A cleared flag bit means the cell has a formula of its own;
 * otherwise the formula is inherited from the connection that findConnection returns.
 */
class ConnectionLoaderBase extends ShapeSheetRecord
{
    private Connection target;
    private Chunk chunk;

    public ConnectionLoaderBase(BinaryDocumentReader reader, Connection connection, Chunk chunk, StringPropertyCollection strings) throws Exception
    {
        super(reader, chunk.getData(), connection.getNode(), 48, strings);
        this.target = connection;
        this.chunk = chunk;
    }

    protected Connection getTarget()
    {
        return target;
    }

    protected Chunk getChunk()
    {
        return chunk;
    }

    /**
     * The shape whose connections are inherited: the master of the shape being read, or null.
     */
    protected Shape getOwner()
    {
        return getContextMasterShape();
    }

    /**
     * Sets what the row takes from outside the chunk before its cells are read; nothing here.
     */
    protected void loadShapeFields()
    {
    }

    /**
     * The connection with the same IX in the owner, or null.
     */
    protected Connection findConnection()
    {
        if (getOwner() != null && getOwner().getConnections() != null)
            return getOwner().getConnections().getByIX(target.getIX());
        return null;
    }

    @Override
    protected void readSections() throws Exception
    {
        loadShapeFields();
        if (getData().length < 46)
            return;
        readUnit(target.getX().getUfe(), 0);
        readDouble(target.getX(), 1);
        readUnit(target.getY().getUfe(), 9);
        readDouble(target.getY(), 10);
        readUnit(target.getDirX().getUfe(), 18);
        readDouble(target.getDirX(), 19);
        readUnit(target.getDirY().getUfe(), 27);
        readDouble(target.getDirY(), 28);
        target.getType().setValue(getData()[36] & 0xFF);
        readBool(target.getAutoGen(), 37);
        readStringFormula(target.getPrompt(), 38, 6);
    }

    @Override
    protected void applyFormulas() throws Exception
    {
        if (getData().length < 46)
            return;
        int flags = getData()[45] & 0xFF;
        Connection src = findConnection();
        readInheritedFormula(target.getX().getUfe(), src == null ? null : src.getX().getUfe(), 0, flags, 0x01);
        readInheritedFormula(target.getY().getUfe(), src == null ? null : src.getY().getUfe(), 1, flags, 0x02);
        readInheritedFormula(target.getDirX().getUfe(), src == null ? null : src.getDirX().getUfe(), 2, flags, 0x04);
        readInheritedFormula(target.getDirY().getUfe(), src == null ? null : src.getDirY().getUfe(), 3, flags, 0x08);
        readInheritedFormula(target.getType().getUfe(), src == null ? null : src.getType().getUfe(), 4, flags, 0x10);
        readInheritedFormula(target.getAutoGen().getUfe(), src == null ? null : src.getAutoGen().getUfe(), 5, flags, 0x20);
        readInheritedFormula(target.getPrompt().getUfe(), src == null ? null : src.getPrompt().getUfe(), 6, flags, 0x40);
    }
}
