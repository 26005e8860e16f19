package com.aspose.diagram;

/**
 * Fills a SplineStart: cells X, Y and A to D from child Row elements, then the IX and Del
 * attributes.
 */
class SplineStartReader extends RowsReader {
    private SplineStart splineStart;
    public SplineStartReader(SplineStart ss, ReaderContext c) {
        super(ss.getContext(), c);
        splineStart = ss;
    }

    @Override
    protected void readRows() throws Exception {
        ElementCursor wrapperPart = new ElementCursor();
        wrapperPart.setValue("");
        // Rows with other names are ignored; a repeated name is read again into the same cell.
        while (reader.readChild(wrapperPart, "Row"))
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
        // Keys match the row names dispatched in readRows; each maps to its Load handler name.
        getHandlers().put("X", new ElementHandler[] {
			new ElementHandler(this, "LoadX") });
	
        getHandlers().put("Y", new ElementHandler[] {
			new ElementHandler(this, "LoadY") });
        getHandlers().put("A", new ElementHandler[] {
			new ElementHandler(this, "LoadA") });
        getHandlers().put("B", new ElementHandler[] {
			new ElementHandler(this, "LoadB") });
        getHandlers().put("C", new ElementHandler[] {
			new ElementHandler(this, "LoadC") });
        getHandlers().put("D", new ElementHandler[] {
			new ElementHandler(this, "LoadD") });
        
	}

    @Override
    protected void finish() {
        // A missing IX or Del attribute keeps the current value as the default.
        splineStart.setIX(getAttributes().getInt("IX", splineStart.getIX()));
        splineStart.setDel(getAttributes().getBool("Del", splineStart.getDel()));
    }

    public void readRowX() {
        readCell(splineStart.getX());
    }

    public void readRowY() {
        readCell(splineStart.getY());
    }

    public void readRowA() {
        readCell(splineStart.getA());
    }

    public void readRowB() {
        readCell(splineStart.getB());
    }

    public void readRowC() {
        readCell(splineStart.getC());
    }

    public void readRowD() {
        readCell(splineStart.getD());
    }
}
