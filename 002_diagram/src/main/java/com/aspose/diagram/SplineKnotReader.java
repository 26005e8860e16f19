package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes the X, Y and A cells of a SplineKnot, along with its IX and Del attributes.
 */
class SplineKnotReader extends AbstractValueIO
{
    private SplineKnot knot;

    public SplineKnotReader(SplineKnot knot, BinaryRecordBase baseChunk)
        throws Exception
    {
        super(knot.getNode(), baseChunk);

        this.knot = knot;
    }

    /**
     * Index order here must match the case numbers in finish(): X is 0, Y is 1 and A is 2.
     */
    private static final PerfectHashIndex axisNames = new PerfectHashIndex(new String[] { "X", "Y", "A" });

    @Override
    protected void finish()
        throws Exception
    {
        ElementCursor cursor = new ElementCursor();

        // Visits each child of the SplineKnot element. Names other than X, Y and A match no case
        // and are skipped.
        while (getReader().nextElement(cursor, "SplineKnot"))
        {
            int axis = axisNames.indexOf(cursor.getValue());

            switch (axis)
            {
                case 0:
                    readX();
                    break;
                case 1:
                    readY();
                    break;
                case 2:
                    readA();
                    break;
            }
        }
    }

    @Override
    protected void writeContent()
        throws Exception
    {
        // Fixes the output order of the cells as X, then Y, then A.
        writeX("X");
        writeY("Y");
        writeA("A");
    }

    @Override
    protected void loadBody()
    {
        // Each read passes the knot's current value as the fallback.
        knot.setIX(getReader().readInt("IX", knot.getIX()));
        knot.setDel(getReader().readBool("Del", knot.getDel()));
    }

    @Override
    protected void beforeWrite()
        throws Exception
    {
        // IX and Del are written before the cell content, in the same order as they are read.
        getWriter().writeInt("IX", knot.getIX());
        getWriter().writeBool("Del", knot.getDel());
    }

    public void readX()
        throws Exception
    {
        readCell(knot.getX());
    }

    public void readY()
        throws Exception
    {
        readCell(knot.getY());
    }

    public void readA()
        throws Exception
    {
        readCell(knot.getA());
    }

    public void writeX(String name)
        throws Exception
    {
        writeCell(name, knot.getX());
    }

    public void writeY(String name)
        throws Exception
    {
        writeCell(name, knot.getY());
    }

    public void writeA(String name)
        throws Exception
    {
        writeCell(name, knot.getA());
    }
}
