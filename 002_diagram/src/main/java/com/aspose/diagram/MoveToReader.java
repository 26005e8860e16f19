package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class MoveToReader extends ElementHandler
{
    private MoveTo moveTo;

    public MoveToReader(MoveTo _moveTo, XmlContext context) throws Exception
    {
        super(_moveTo.getNode(), context);
        this.moveTo = _moveTo;
    }

    @Override
    protected void finish() throws Exception
    {
        ElementCursor cursor = new ElementCursor();
        // Reads the child cells of the MoveTo element. Only X and Y are stored; any other name
        // matches no case and is ignored.
        while (getReader().nextChild(cursor, "MoveTo"))
            switch (elementIndex.indexOf(cursor.getValue()))
            {
                case 0:
                    writeX();
                    break;

                case 1:
                    writeY();
                    break;
            }
    }

    @Override
    protected void writeContent() throws Exception
    {
        writeXAs("X");
        writeYAs("Y");
    }

    @Override
    protected void loadBody()
    {
        // When an attribute is missing, the current IX or Del is kept.
        moveTo.setIX(getReader().readIntAttribute("IX", moveTo.getIX()));
        moveTo.setDel(getReader().readBoolAttribute("Del", moveTo.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception
    {
        // Writes the same two attributes that loadBody reads.
        getWriter().putIntAttribute("IX", moveTo.getIX());
        getWriter().putBoolAttribute("Del", moveTo.getDel());
    }

    public void writeX() throws Exception
    {
        readCell(moveTo.getX());
    }

    public void writeY() throws Exception
    {
        readCell(moveTo.getY());
    }

    public void writeXAs(String name) throws Exception
    {
        writeCell(name, moveTo.getX());
    }

    public void writeYAs(String name) throws Exception
    {
        writeCell(name, moveTo.getY());
    }

    /**
     * Positions must match the switch in finish: X is 0 and Y is 1.
     */
    private static final PerfectHashIndex elementIndex = new PerfectHashIndex("X", "Y");
}
