/*
 * Maps one SplineStart row to and from XML. Loading takes the IX and Del attributes in loadBody,
 * then finish reads each child cell named X, Y, A, B, C or D into the matching value of the row.
 * Saving writes IX and Del as attributes in beforeWrite, then the six cells in writeContent,
 * always in X, Y, A, B, C, D order.
 */
package com.aspose.diagram;

class SplineStartMapper extends AbstractValueIO {
    /**
     * Positions 0 to 5 here are the case numbers used in finish, so a new name needs a matching
     * case there.
     */
    private static final com.aspose.diagram.lookup.PerfectHashIndex xyAbcdNames = new com.aspose.diagram.lookup.PerfectHashIndex(
            "X", "Y", "A", "B", "C", "D"
    );

    private SplineStart splineStart;

    public SplineStartMapper(SplineStart splineStart, BinaryRecordBase context) throws Exception {
        super(splineStart.getContext(), context);
        this.splineStart = splineStart;
    }

    @Override
    protected void finish() throws Exception
    {
        ElementCursor cr = new ElementCursor();
        // Walks the children until the SplineStart element ends; a name that maps to none of cases
        // 0 to 5 is skipped.
        while (getReader().readTextUntil(cr, "SplineStart"))
        {
            switch (xyAbcdNames.indexOf(cr.getValue()))
            {
                case 0:
                    writeX();
                    break;
                case 1:
                    writeY();
                    break;
                case 2:
                    writeA();
                    break;
                case 3:
                    writeB();
                    break;
                case 4:
                    writeC();
                    break;
                case 5:
                    writeD();
                    break;
            }
        }
    }

    @Override
    protected void writeContent() throws Exception {
        putX("X");
        putY("Y");
        putA("A");
        putB("B");
        putC("C");
        putD("D");
    }

    @Override
    protected void loadBody() {
        // The current IX and Del are passed as the fallback values for attributes that the element
        // does not carry.
        splineStart.setIX(getReader().getIntAttribute("IX", splineStart.getIX()));
        splineStart.setDel(getReader().getTriStateAttribute("Del", splineStart.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeIntAttribute("IX", splineStart.getIX());
        getWriter().writeFlagAttribute("Del", splineStart.getDel());
    }

    /**
     * Reads the X cell from the current element into the row's X value; writeY to writeD do the
     * same for their own cells.
     */
    public void writeX() throws Exception {
        readDoubleValue(splineStart.getX());
    }

    public void writeY() throws Exception {
        readDoubleValue(splineStart.getY());
    }

    public void writeA() throws Exception {
        readDoubleValue(splineStart.getA());
    }

    public void writeB() throws Exception {
        readDoubleValue(splineStart.getB());
    }

    public void writeC() throws Exception {
        readDoubleValue(splineStart.getC());
    }

    public void writeD() throws Exception {
        readDoubleValue(splineStart.getD());
    }

    /**
     * Writes the X value as an element named val; putY to putD do the same for their own cells.
     */
    public void putX(String val) throws Exception {
        writeDoubleElement(val, splineStart.getX());
    }

    public void putY(String val) throws Exception {
        writeDoubleElement(val, splineStart.getY());
    }

    public void putA(String val) throws Exception {
        writeDoubleElement(val, splineStart.getA());
    }

    public void putB(String val) throws Exception {
        writeDoubleElement(val, splineStart.getB());
    }

    public void putC(String val) throws Exception {
        writeDoubleElement(val, splineStart.getC());
    }

    public void putD(String val) throws Exception {
        writeDoubleElement(val, splineStart.getD());
    }

}
