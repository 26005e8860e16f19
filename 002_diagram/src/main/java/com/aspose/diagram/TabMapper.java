package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes one Tab (a tab stop) of a Tabs row: its IX attribute and its cells.
 */
class TabMapper extends AbstractValueIO {
    private Tab tab;

    /**
     * The case numbers in finish() are positions here; cells are written in this order too.
     */
    private static final PerfectHashIndex CELL_NAMES = new PerfectHashIndex("Position", "Alignment", "Leader");

    public TabMapper(Tab tab, BinaryRecordBase context) throws Exception {
        super(tab.getNode(), context);
        this.tab = tab;
    }

    @Override
    protected void loadBody() {
        // A missing attribute keeps the current value.
        tab.setIX(getReader().getIntAttribute("IX", tab.getIX()));
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        // Children that are no cells of the row are skipped.
        while (getReader().readTextUntil(cursor, "Tab")) {
            switch (CELL_NAMES.indexOf(cursor.getValue())) {
                case 0:
                    readDoubleValue(tab.getPosition());
                    break;
                case 1:
                    readIntValue(tab.getAlignment());
                    break;
                case 2:
                    readStrValue(tab.getLeader());
                    break;
            }
        }
    }

    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeIntAttribute("IX", tab.getIX());
    }

    @Override
    protected void writeContent() throws Exception {
        writeDoubleElement("Position", tab.getPosition());
        writeIntElement("Alignment", tab.getAlignment());
        writeStrElement("Leader", tab.getLeader());
    }
}
