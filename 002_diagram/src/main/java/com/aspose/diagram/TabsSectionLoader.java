package com.aspose.diagram;

/**
 * Loads tab collection from records.
 * 
 */
class TabsSectionLoader extends TabsRecordLoader
{
    /**
     * Initialize loader from document reader.
     * 
     * @param ctx
     *            Reader context.
     * @param tabs
     *            Tab collection to fill in.
     * @param data
     *            Tab section data.
     */
    public TabsSectionLoader(BinaryDocumentReader ctx, TabCollection tabs, Chunk data) throws Exception {
        super(ctx, tabs, data, 29);
    }

    @Override
    protected void applyFormulas() throws Exception
    {
        // An empty collection has nothing to read, so the flag byte is never touched.
        if (createItems().getCount() == 0){

        	return;
        }
        
        // The inheritance flags come from byte 28, shifted right by one.
        int inh = (getRawData()[28] & 0xFF) >> 1;
        TabCollection shapeTabs = findBaseTabs();

        // Each tab uses three cells and three flag bits: alignment at 1+3i, position at 2+3i and
        // leader at 3+3i. For i = 2 the cells are 7 to 9 and the flags shift by 6.
        for (int i = 0; i < createItems().getCount(); i++)
        {
            Tab shapeTab = createItems().get(i);
            Tab masterTab = shapeTabs == null ? null : shapeTabs.getByIX(shapeTab.getIX());

            // Read position
            readInheritedFormula(shapeTab.getPosition().getUfe(),
                masterTab == null ? null : masterTab.getPosition().getUfe(), 2 + i * 3,
                inh >> i * 3, 2);

            // Read alignment
            readInheritedFormula(shapeTab.getAlignment().getUfe(),
                masterTab == null ? null : masterTab.getAlignment().getUfe(), 1 + i * 3,
                inh >> i * 3, 1);

            // Read leader
            readInheritedFormula(shapeTab.getLeader().getUfe(),
                masterTab == null ? null : masterTab.getLeader().getUfe(), 3 + i * 3,
                inh >> i * 3, 4);
        }
    }   
}
