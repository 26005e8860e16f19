package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes one Ellipse row of a geometry section: its IX and Del attributes and its X, Y,
 * A, B, C and D cells.
 */
class EllipseMapper extends AbstractValueIO {
    private Ellipse ellipse;

    /**
     * The case numbers in finish() are positions here; cells are written in this order too.
     */
    private static final PerfectHashIndex CELL_NAMES = new PerfectHashIndex("X", "Y", "A", "B", "C", "D");

    public EllipseMapper(Ellipse ellipse, BinaryRecordBase context) throws Exception {
        super(ellipse.getContext(), context);
        this.ellipse = ellipse;
    }

    @Override
    protected void loadBody() {
        // A missing attribute keeps the current value.
        ellipse.setIX(getReader().getIntAttribute("IX", ellipse.getIX()));
        ellipse.setDel(getReader().getTriStateAttribute("Del", ellipse.getDel()));
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        // Children that are no cells of the row are skipped.
        while (getReader().readTextUntil(cursor, "Ellipse")) {
            switch (CELL_NAMES.indexOf(cursor.getValue())) {
                case 0:
                    readDoubleValue(ellipse.getX());
                    break;
                case 1:
                    readDoubleValue(ellipse.getY());
                    break;
                case 2:
                    readDoubleValue(ellipse.getA());
                    break;
                case 3:
                    readDoubleValue(ellipse.getB());
                    break;
                case 4:
                    readDoubleValue(ellipse.getC());
                    break;
                case 5:
                    readDoubleValue(ellipse.getD());
                    break;
            }
        }
    }

    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeIntAttribute("IX", ellipse.getIX());
        getWriter().writeFlagAttribute("Del", ellipse.getDel());
    }

    @Override
    protected void writeContent() throws Exception {
        writeDoubleElement("X", ellipse.getX());
        writeDoubleElement("Y", ellipse.getY());
        writeDoubleElement("A", ellipse.getA());
        writeDoubleElement("B", ellipse.getB());
        writeDoubleElement("C", ellipse.getC());
        writeDoubleElement("D", ellipse.getD());
    }
}
