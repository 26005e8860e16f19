package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes one ConnectionABCD row (a named connection point): its IX attribute and
 * its X, Y, A, B, C and D cells.
 */
class ConnectionABCDMapper extends AbstractValueIO {
    private ConnectionABCD connection;

    /**
     * The case numbers in finish() are positions here; cells are written in this order too.
     */
    private static final PerfectHashIndex CELL_NAMES = new PerfectHashIndex("X", "Y", "A", "B", "C", "D");

    public ConnectionABCDMapper(ConnectionABCD connection, BinaryRecordBase context) throws Exception {
        super(connection.getNode(), context);
        this.connection = connection;
    }

    @Override
    protected void loadBody() {
        // A missing attribute keeps the current value.
        connection.setIX(getReader().getIntAttribute("IX", connection.getIX()));
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        // Children that are no cells of the row are skipped.
        while (getReader().readTextUntil(cursor, "ConnectionABCD")) {
            switch (CELL_NAMES.indexOf(cursor.getValue())) {
                case 0:
                    readDoubleValue(connection.getX());
                    break;
                case 1:
                    readDoubleValue(connection.getY());
                    break;
                case 2:
                    readDoubleValue(connection.getA());
                    break;
                case 3:
                    readDoubleValue(connection.getB());
                    break;
                case 4:
                    readDoubleValue(connection.getC());
                    break;
                case 5:
                    readDoubleValue(connection.getD());
                    break;
            }
        }
    }

    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeIntAttribute("IX", connection.getIX());
    }

    @Override
    protected void writeContent() throws Exception {
        writeDoubleElement("X", connection.getX());
        writeDoubleElement("Y", connection.getY());
        writeDoubleElement("A", connection.getA());
        writeDoubleElement("B", connection.getB());
        writeDoubleElement("C", connection.getC());
        writeDoubleElement("D", connection.getD());
    }
}
