/*
 * Reads and writes one PolylineTo row: its IX and Del attributes plus the X, Y and A cells.
 * loadBody takes the attributes, finish dispatches each child cell by name through the keys table,
 * and on output beforeWrite writes the attributes before writeContent writes X, Y and A in that
 * order. init also registers each name with load and write handler names.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class PolylineToSection extends AbstractValueIO {
    private PolylineTo polyline;
    /**
     * Array positions are the case numbers in finish, so keep the two in step.
     */
    private static final PerfectHashIndex keys = new PerfectHashIndex(new String[] { "X", "Y", "A" });

    public PolylineToSection(PolylineTo polyline, BinaryRecordBase context) throws Exception {
        // The base class gets the polyline's context, not a node.
        super(polyline.getContext(), context);
        this.polyline = polyline;
    }

    @Override
    protected void init() throws Exception {
        getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "LoadX"), new ElementHandler(this, "WriteX") });
        getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "LoadY"), new ElementHandler(this, "WriteY") });
        getHandlers().register("A", new ElementHandler[] { new ElementHandler(this, "LoadA"), new ElementHandler(this, "WriteA") });
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();

        // Reads cell names until the PolylineTo element ends; names outside keys are skipped.
        while (getReader().readTextUntil(cursor, "PolylineTo")) {
            switch (keys.indexOf(cursor.getValue())) {
                case 0: /* X */
                    loadX();
                    continue;

                case 1: /* Y */
                    loadY();
                    continue;

                case 2: /* A */
                    loadA();
                    continue;

                default:
                    continue;
            }
        }
    }

    @Override
    protected void writeContent() throws Exception {
        writeX("X");
        writeY("Y");
        writeA("A");
    }

    @Override
    protected void loadBody() {
        // Read before the cells, while the reader is on the element's attributes. A missing IX or
        // Del attribute keeps the row's current value instead of resetting it.
        polyline.setIX(getReader().getIntAttribute("IX", polyline.getIX()));
        polyline.setDel(getReader().getTriStateAttribute("Del", polyline.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        // Written in the same form loadBody reads: IX as an int and Del as a flag.
        getWriter().writeIntAttribute("IX", polyline.getIX());
        getWriter().writeFlagAttribute("Del", polyline.getDel());
    }

    public void loadX() throws Exception {
        // X and Y are read as doubles, A as a string.
        readDoubleValue(polyline.getX());
    }

    public void loadY() throws Exception {
        readDoubleValue(polyline.getY());
    }

    public void loadA() throws Exception {
        readStrValue(polyline.getA());
    }

    public void writeX(String name) throws Exception {
        writeDoubleElement(name, polyline.getX());
    }

    public void writeY(String name) throws Exception {
        writeDoubleElement(name, polyline.getY());
    }

    public void writeA(String name) throws Exception {
        writeStrElement(name, polyline.getA());
    }
}
