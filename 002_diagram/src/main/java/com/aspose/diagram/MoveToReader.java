/*
 * Reads and writes one MoveTo geometry row against the MoveTo object. loadBody takes the IX and
 * Del attributes and keeps the object's current values when they are missing. finish then walks
 * the child elements up to the end of MoveTo and loads X or Y into the row's cells through writeX
 * and writeY. On output, beforeWrite emits the attributes and writeContent emits the X and Y
 * elements in that order.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class MoveToReader extends AbstractValueIO
{
    private MoveTo moveTo;

    public MoveToReader(MoveTo _moveTo, BinaryRecordBase context) throws Exception
    {
        super(_moveTo.getContext(), context);
        this.moveTo = _moveTo;
    }

    @Override
    protected void finish() throws Exception
    {
        ElementCursor cursor = new ElementCursor();
        // Each child name is looked up in elementIndex. Names that map to neither 0 nor 1 match no
        // case and are skipped without being read.
        while (getReader().readTextUntil(cursor, "MoveTo"))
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
        moveTo.setIX(getReader().getIntAttribute("IX", moveTo.getIX()));
        moveTo.setDel(getReader().getTriStateAttribute("Del", moveTo.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception
    {
        getWriter().writeIntAttribute("IX", moveTo.getIX());
        getWriter().writeFlagAttribute("Del", moveTo.getDel());
    }

    /**
     * Reads a double from the current element into the X cell object that the MoveTo holds.
     */
    public void writeX() throws Exception
    {
        readDoubleValue(moveTo.getX());
    }

    public void writeY() throws Exception
    {
        readDoubleValue(moveTo.getY());
    }

    public void writeXAs(String name) throws Exception
    {
        writeDoubleElement(name, moveTo.getX());
    }

    public void writeYAs(String name) throws Exception
    {
        writeDoubleElement(name, moveTo.getY());
    }

    /**
     * The order fixes the switch cases in finish: "X" is index 0 and "Y" is index 1.
     */
    private static final PerfectHashIndex elementIndex = new PerfectHashIndex("X", "Y");
}
