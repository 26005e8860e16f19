package com.aspose.diagram;

/**
 * Reads a Tabs row from its chunk (0x97 with up to ten tab stops, 0x88 with none, 0x96 through
 * TabsSectionLoader): byte 4 is the number of tabs; tab i takes 11 bytes from 5 + 11i, the
 * position's unit byte, the position, the alignment byte and the leader's character code, as
 * ShapeRecordEncoder.buildTabRecord writes them. The formulas of tab i are the items 1 + 3i
 * (alignment), 2 + 3i (position) and 3 + 3i (leader).
 */
class TabsRecordLoader extends ShapeSheetRecord
{
    private TabCollection tabs;
    private byte[] data;

    public TabsRecordLoader(BinaryDocumentReader ctx, TabCollection tabs, Chunk data) throws Exception {
        this(ctx, tabs, data, data.getHeader().getType() == 0x88 ? 7 : 120);
    }

    protected TabsRecordLoader(BinaryDocumentReader ctx, TabCollection tabs, Chunk data, int offset) throws Exception {
        super(ctx, data.getData(), tabs.getNode(), offset);
        this.tabs = tabs;
        this.data = data.getData();
    }

    protected TabCollection createItems() {
        return tabs;
    }

    protected byte[] getRawData() {
        return data;
    }

    /**
     * The tabs row of the master shape with the IX of this one, or null without a master shape.
     */
    protected TabCollection findBaseTabs() {
        Shape master = getContextMasterShape();
        if (master == null || master.getTabsCollection() == null)
            return null;
        return master.getTabsCollection().getByIX(tabs.getIX());
    }

    @Override
    protected void readSections() throws Exception {
        readRecords();
        if (data.length < 5)
            return;
        int count = data[4] & 0xFF;
        for (int i = 0; i < count; i++) {
            int pos = 5 + i * 11;
            // A record cut short keeps the tabs read so far.
            if (pos + 11 > data.length)
                break;
            Tab tab = new Tab(tabs.getNode());
            tab.setIX(i);
            readUnit(tab.getPosition().getUfe(), pos);
            readDouble(tab.getPosition(), pos + 1);
            tab.getAlignment().setValue(data[pos + 9] & 0xFF);
            int leader = data[pos + 10] & 0xFF;
            tab.getLeader().setValue(leader == 0 ? "" : String.valueOf((char) leader));
            tabs.add(tab);
        }
    }

    @Override
    protected void applyFormulas() throws Exception {
        for (int i = 0; i < tabs.getCount(); i++) {
            Tab tab = tabs.get(i);
            readFormula(tab.getAlignment().getUfe(), 1 + i * 3);
            readFormula(tab.getPosition().getUfe(), 2 + i * 3);
            readFormula(tab.getLeader().getUfe(), 3 + i * 3);
        }
    }
}
