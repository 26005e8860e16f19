/*
 * Reads and writes a spline knot row, with IX and Del as attributes and X, Y and A as double
 * elements. finish walks child elements until the SplineKnot end, maps each name to 0, 1 or 2
 * through a perfect-hash table and loads the matching double into the knot. writeContent writes
 * all three elements in the order X, Y, A, and beforeWrite writes the attributes.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class SplineKnotReader extends AbstractValueIO
{
    private SplineKnot knot;

    public SplineKnotReader(SplineKnot knot, BinaryRecordBase baseChunk)
        throws Exception
    {
        super(knot.getContext(), baseChunk);

        this.knot = knot;
    }

    /**
     * Array position is the case number in finish: X is 0, Y is 1 and A is 2.
     */
    private static final PerfectHashIndex axisNames = new PerfectHashIndex(new String[] { "X", "Y", "A" });

    @Override
    protected void finish()
        throws Exception
    {
        ElementCursor cursor = new ElementCursor();

        while (getReader().readTextUntil(cursor, "SplineKnot"))
        {
            // Any result other than 0, 1 or 2 matches no case, so that element is skipped.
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
        writeX("X");
        writeY("Y");
        writeA("A");
    }

    @Override
    protected void loadBody()
    {
        // The knot's current IX and Del are passed as fallbacks, and Del is read as a tri-state.
        knot.setIX(getReader().getIntAttribute("IX", knot.getIX()));
        knot.setDel(getReader().getTriStateAttribute("Del", knot.getDel()));
    }

    @Override
    protected void beforeWrite()
        throws Exception
    {
        // Only the attributes are written here. The element bodies come from writeContent.
        getWriter().writeIntAttribute("IX", knot.getIX());
        getWriter().writeFlagAttribute("Del", knot.getDel());
    }

    /**
     * Each readX, readY and readA loads one element's double into the matching knot value.
     */
    public void readX()
        throws Exception
    {
        readDoubleValue(knot.getX());
    }

    public void readY()
        throws Exception
    {
        readDoubleValue(knot.getY());
    }

    public void readA()
        throws Exception
    {
        readDoubleValue(knot.getA());
    }

    /**
     * Each writeX, writeY and writeA emits one knot value under the name writeContent passes.
     */
    public void writeX(String name)
        throws Exception
    {
        writeDoubleElement(name, knot.getX());
    }

    public void writeY(String name)
        throws Exception
    {
        writeDoubleElement(name, knot.getY());
    }

    public void writeA(String name)
        throws Exception
    {
        writeDoubleElement(name, knot.getA());
    }
}
