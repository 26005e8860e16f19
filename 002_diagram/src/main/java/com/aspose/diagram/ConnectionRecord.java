/*
 * Reads and writes one Connection row: its attributes (IX, Name, NameU, ID, Del) through loadBody
 * and beforeWrite, and seven cells (X, Y, DirX, DirY, Type, AutoGen, Prompt) through paired load
 * and bind methods. init registers each cell name with a load handler and a bind handler, both
 * named by string. finish walks the child elements up to the end of Connection and dispatches each
 * one by its position in FIELD_NAMES. writeContent emits the cells in a fixed order. Type differs
 * from the other cells because it carries both a unit/formula/error part and an integer value.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ConnectionRecord extends AbstractValueIO
{
    private Connection connection;

    /**
     * Position in this table must match the case numbers in finish, where X is 0 and Prompt is 6.
     * Reordering the names changes which loader runs for an element.
     */
    private static final PerfectHashIndex FIELD_NAMES = new PerfectHashIndex(
            "X",
            "Y",
            "DirX",
            "DirY",
            "Type",
            "AutoGen",
            "Prompt"
    );


    public ConnectionRecord (Connection value, BinaryRecordBase context) throws Exception
    {
        super(value.getNode(), context);
        connection = value;
    }

    @Override
    protected void init()throws Exception
    {
        // Every cell gets the same two-element array: its load handler first, then its bind
        // handler.
        getHandlers().register("X", new ElementHandler[]{new ElementHandler(this, "LoadX"), new ElementHandler(this, "BindX")});
        getHandlers().register("Y", new ElementHandler[]{new ElementHandler(this, "LoadY"), new ElementHandler(this, "BindY")});
        getHandlers().register("DirX", new ElementHandler[]{new ElementHandler(this, "LoadDirX"), new ElementHandler(this, "BindDirX")});
        getHandlers().register("DirY", new ElementHandler[]{new ElementHandler(this, "LoadDirY"), new ElementHandler(this, "BindDirY")});
        getHandlers().register("Type", new ElementHandler[]{new ElementHandler(this, "LoadType"), new ElementHandler(this, "BindType")});
        getHandlers().register("AutoGen", new ElementHandler[]{new ElementHandler(this, "LoadAutoGen"), new ElementHandler(this, "BindAutoGen")});
        getHandlers().register("Prompt", new ElementHandler[]{new ElementHandler(this, "LoadPrompt"), new ElementHandler(this, "BindPrompt")});
    }

    @Override
    protected void finish() throws Exception
    {
        ElementCursor text = new ElementCursor();
        // The loop keeps going while readTextUntil finds another element before the closing
        // Connection, with text holding that element's name.
        while (getReader().readTextUntil(text, "Connection"))
        {
            // Any index outside 0 to 6 matches no case, so an unrecognised element is passed over
            // without loading anything.
            switch (FIELD_NAMES.indexOf(text.getValue()))
            {
                case 0:
                    loadX();
                    break;
                case 1:
                    loadY();
                    break;
                case 2:
                    loadDirX();
                    break;
                case 3:
                    loadDirY();
                    break;
                case 4:
                    loadType();
                    break;
                case 5:
                    loadAutoGen();
                    break;
                case 6:
                    loadPrompt();
                    break;
            }
        }
    }

    @Override
    protected void writeContent()throws Exception
    {
        // Cells are written in this fixed order, whatever order they were read in.
        bindX("X");
        bindY("Y");
        bindDirX("DirX");
        bindDirY("DirY");
        bindType("Type");
        bindAutoGen("AutoGen");
        bindPrompt("Prompt");
    }

    @Override
    protected void loadBody()
    {
        // As with the cells, each getter gets the current value as its default, so an absent
        // attribute keeps whatever the Connection already holds.
        connection.setIX(getReader().getIntAttribute("IX", connection.getIX()));
        connection.setName(getReader().getStringAttribute("Name", connection.getName()));
        connection.setNameU(getReader().getStringAttribute("NameU", connection.getNameU()));
        connection.setID(getReader().getIntAttribute("ID", connection.getID()));
        connection.setDel(getReader().getTriStateAttribute("Del", connection.getDel()));
    }

    @Override
    protected void beforeWrite()throws Exception
    {
        // IX is written as loadBody reads it: an unset IX (a named row) writes nothing.
        getWriter().writeIntAttribute("IX", connection.getIX());
        getWriter().writeAttribute("Name", connection.getName());
        getWriter().writeAttribute("NameU", connection.getNameU());
        getWriter().writeIntAttribute("ID", connection.getID());
        getWriter().writeFlagAttribute("Del", connection.getDel());
    }

    public void  loadX()throws Exception{
        readDoubleValue(connection.getX());
    }

    public void loadY()throws Exception{
        readDoubleValue(connection.getY());
    }

    public void loadDirX()throws Exception{
        readDoubleValue(connection.getDirX());
    }

    public void loadDirY()throws Exception{
        readDoubleValue(connection.getDirY());
    }

    public void loadType()throws Exception{
        // The unit/formula/error part is read before the integer value; swapping these two calls
        // would misread the element.
        readUnitFormulaErr(connection.getType().getUfe());
        connection.getType().setValue(getReader().readIntValue());
    }

    public void loadAutoGen()throws Exception{
        readBoolValue(connection.getAutoGen());
    }

    public void loadPrompt()throws Exception{
        readStrValue(connection.getPrompt());
    }

    public void bindX(String name)throws Exception{
        writeDoubleElement(name, connection.getX());
    }

    public void bindY(String name)throws Exception{
        writeDoubleElement(name, connection.getY());
    }

    public void bindDirX(String name)throws Exception{
        writeDoubleElement(name, connection.getDirX());
    }

    public void bindDirY(String name)throws Exception{
        writeDoubleElement(name, connection.getDirY());
    }

    public void bindType(String name)throws Exception{
        // Type writes its ufe and its integer value in one element, which mirrors the two reads in
        // loadType.
        writeUnitFormulaErrElement(name, connection.getType().getUfe(), connection.getType().getValue());
    }

    public void bindAutoGen(String name)throws Exception{
        writeBoolElement(name, connection.getAutoGen());
    }

    public void bindPrompt(String name)throws Exception{
        writeStrElement(name, connection.getPrompt());
    }

}
