/*
 * Reads a Section of connection rows into a ConnectionCollection. Each Row picks the connection
 * with its IX, or creates and adds one. Each Cell that follows is loaded into that current
 * connection by its N name. Order matters: the cell loaders use the connection set by the last
 * Row, so a Row must come before its cells. The same loaders are also registered as named element
 * handlers.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ConnectionSectionLoader extends StyleSheetNode
{
    private ConnectionCollection connections;
    private Connection connection;

    /**
     * The position of each name here is its case number in readElements, so the list and the
     * switch must change together.
     */
    private static final PerfectHashIndex CELL_NAMES =
            new PerfectHashIndex("Row", "X", "Y", "DirX", "DirY", "Type", "AutoGen", "Prompt");

    public ConnectionSectionLoader(PathNode parent, ConnectionCollection connections, ReaderContext context)
    {
        super(parent, context);
        this.connections = connections;
    }

    @Override
    protected void readElements() throws Exception
    {
        ElementCursor cursor = new ElementCursor();
        // Starts empty; readRowOrCell sets it to "Row" or to a Cell's N attribute on each match.
        cursor.setValue("");
        while (reader.readRowOrCell(cursor, "Section"))
        {
            switch (CELL_NAMES.indexOf(cursor.getValue()))
            {
                case 0:
                    loadConnection(); break;
                case 1:
                    loadX(); break;
                case 2:
                    loadY(); break;
                case 3:
                    loadDirX(); break;
                case 4:
                    loadDirY(); break;
                case 5:
                    loadType(); break;
                case 6:
                    loadAutoGen(); break;
                case 7:
                    loadPrompt(); break;
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception
    {
        // Registers the same eight names that readElements dispatches, each with one handler.
        getHandlers().register("Row", new ElementHandler[]{new ElementHandler(this, "LoadConnection")});
        getHandlers().register("X", new ElementHandler[]{new ElementHandler(this, "LoadX")});
        getHandlers().register("Y", new ElementHandler[]{new ElementHandler(this, "LoadY")});
        getHandlers().register("DirX", new ElementHandler[]{new ElementHandler(this, "LoadDirX")});
        getHandlers().register("DirY", new ElementHandler[]{new ElementHandler(this, "LoadDirY")});
        getHandlers().register("Type", new ElementHandler[]{new ElementHandler(this, "LoadType")});
        getHandlers().register("AutoGen", new ElementHandler[]{new ElementHandler(this, "LoadAutoGen")});
        getHandlers().register("Prompt", new ElementHandler[]{new ElementHandler(this, "LoadPrompt")});
    }

    public void loadConnection()
    {
        // IX is parsed as a double and truncated, so 2.0 gives 2; a missing IX gives
        // Integer.MIN_VALUE, which is then used as a key like any other.
        int ix = getReader().getIntAttributeFromDouble("IX", Integer.MIN_VALUE);
        if (connections.isExist(ix))
            connection = connections.get(ix);
        else
        {
            connection = new Connection(getNode());
            connection.setIX(ix);
            connections.add(connection);
        }
        // A present, non-empty N attribute overrides both names; otherwise each name keeps its
        // current value.
        connection.setName(getReader().getStringAttribute("N", connection.getName()));
        connection.setNameU(getReader().getStringAttribute("N", connection.getNameU()));
    }

    public void loadX()
    {
        loadCell(connection.getX());
    }

    public void loadY()
    {
        loadCell(connection.getY());
    }

    public void loadDirX()
    {
        loadCell(connection.getDirX());
    }

    public void loadDirY()
    {
        loadCell(connection.getDirY());
    }

    public void loadType()
    {
        // Loads the Ufe part of Type through loadCell, then sets its value from V, parsed as a
        // double and truncated, so 2.9 gives 2 and a missing V gives Integer.MIN_VALUE.
        loadCell(connection.getType().getUfe());
        connection.getType().setValue(getReader().getIntAttributeFromDouble("V", Integer.MIN_VALUE));
    }

    public void loadAutoGen()
    {
        loadCell(connection.getAutoGen());
    }

    public void loadPrompt()
    {
        loadCell(connection.getPrompt());
    }
}
