/*
 * Fills a SplineStart from its markup element: readAttributes copies the IX and Del attributes,
 * and readElements walks the cell names inside Row, sending X, Y, A, B, C and D to loadCell on the
 * matching SplineStart cell. registerHandlers binds the same six names to handlers given by method
 * name.
 */
package com.aspose.diagram;

class SplineStartReader extends RowsReader {
    private SplineStart splineStart;
    public SplineStartReader(SplineStart ss, ReaderContext c) {
        super(ss.getContext(), c);
        splineStart = ss;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor wrapperPart = new ElementCursor();
        wrapperPart.setValue("");
        // readCellOrSectionName puts the next cell name into wrapperPart and returns false when
        // none remain; names must match exactly, and any other name is passed over by this loop.
        while (reader.readCellOrSectionName(wrapperPart, "Row"))
        {
            if ("X".equals(wrapperPart.getValue()))
            {
                readRowX();
            }
            else if ("Y".equals(wrapperPart.getValue()))
            {
                readRowY();
            }
            else if ("A".equals(wrapperPart.getValue()))
            {
                readRowA();
            }
            else if ("B".equals(wrapperPart.getValue()))
            {
                readRowB();
            }
            else if ("C".equals(wrapperPart.getValue()))
            {
                readRowC();
            }
            else if ("D".equals(wrapperPart.getValue()))
            {
                readRowD();
            }
        }

    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("X", new ElementHandler[] {
			new ElementHandler(this, "ReadRowX") });
	
        getHandlers().register("Y", new ElementHandler[] {
			new ElementHandler(this, "ReadRowY") });
        getHandlers().register("A", new ElementHandler[] {
			new ElementHandler(this, "ReadRowA") });
        getHandlers().register("B", new ElementHandler[] {
			new ElementHandler(this, "ReadRowB") });
        getHandlers().register("C", new ElementHandler[] {
			new ElementHandler(this, "ReadRowC") });
        getHandlers().register("D", new ElementHandler[] {
			new ElementHandler(this, "ReadRowD") });
        
	}

    @Override
    protected void readAttributes() {
        // The current IX and Del are passed as the second argument, the value used when the
        // attribute is absent.
        splineStart.setIX(getReader().getIntAttribute("IX", splineStart.getIX()));
        splineStart.setDel(getReader().getTriStateAttribute("Del", splineStart.getDel()));
    }

    public void readRowX() {
        loadCell(splineStart.getX());
    }

    public void readRowY() {
        loadCell(splineStart.getY());
    }

    public void readRowA() {
        loadCell(splineStart.getA());
    }

    public void readRowB() {
        loadCell(splineStart.getB());
    }

    public void readRowC() {
        loadCell(splineStart.getC());
    }

    public void readRowD() {
        loadCell(splineStart.getD());
    }
}
