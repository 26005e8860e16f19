package com.aspose.diagram;

/**
 * Writes the cells of one tab stop inside a row of the Tabs section. The cells of the tab at
 * index i are named Position, Alignment and Leader followed by i + 1.
 */
class TabRowWriter
{
    private Tab tab;
    private XmlWriter writer;

    TabRowWriter(final Tab tab, final XmlWriter writer) {
        this.tab = tab;
        this.writer = writer;
    }

    void write(int index) throws Exception {
        String number = Integer.toString(index + 1);
        writer.writeDoubleCell("Position" + number, tab.getPosition());
        writer.writeIntValueCell("Alignment" + number, tab.getAlignment());
        writer.writeStrCell("Leader" + number, tab.getLeader());
    }
}
