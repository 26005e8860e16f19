/*
 * Maps PageLayout cells to and from XML by position: a child element name is looked up in
 * CELL_INDEX, and getCell turns that position into the layout's cell object. readCell and
 * writeCell then pick the DoubleValue, IntValue or BoolValue routine from the cell's runtime type.
 * On write, beforeWrite emits the Del attribute, and writeContent emits every cell in CELL_NAMES
 * order.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes the PageLayout cells of a page sheet, plus its Del attribute, in the layout of
 * the first XML drawing version. AvoidPageBreaks came later; the mapper of the later versions
 * writes it.
 */
class PageLayoutLoader extends AbstractValueIO {
    /**
     * The layout that is read into and written from; its node is handed to the base class.
     */
    private PageLayout layout;

    /**
     * Cells are read by their position here and written in this order.
     */
    private static final String[] CELL_NAMES = new String[] { "ResizePage", "EnableGrid", "DynamicsOff", "CtrlAsInput",
            "PlaceStyle", "RouteStyle", "PlaceDepth", "PlowCode", "LineJumpCode", "LineJumpStyle", "PageLineJumpDirX",
            "PageLineJumpDirY", "LineToNodeX", "LineToNodeY", "BlockSizeX", "BlockSizeY", "AvenueSizeX", "AvenueSizeY",
            "LineToLineX", "LineToLineY", "LineJumpFactorX", "LineJumpFactorY", "LineAdjustFrom", "LineAdjustTo",
            "PlaceFlip", "LineRouteExt", "PageShapeSplit" };

    /**
     * Built from CELL_NAMES, so indexOf gives a name's position there and a negative value for any
     * other name.
     */
    private static final PerfectHashIndex CELL_INDEX = new PerfectHashIndex(CELL_NAMES);

    public PageLayoutLoader(PageLayout pageLayout, BinaryRecordBase context) throws Exception {
        super(pageLayout.getNode(), context);
        this.layout = pageLayout;
    }

    @Override
    protected void loadBody() {
        // The current Del value is passed as the default, so a missing attribute leaves it
        // unchanged.
        layout.setDel(getReader().getTriStateAttribute("Del", layout.getDel()));
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        // Children whose names are not cells of the section are skipped.
        while (getReader().readTextUntil(cursor, "PageLayout")) {
            // For example, "PlowCode" gives 7, and getCell(7) returns layout.getPlowCode().
            int index = CELL_INDEX.indexOf(cursor.getValue());
            if (index >= 0)
                readCell(getCell(index));
            else if ("AvoidPageBreaks".equals(cursor.getValue()))
                readAvoidPageBreaks();
        }
    }

    /**
     * The first version has no AvoidPageBreaks cell, so it is passed over here; the mapper of the
     * later versions reads it.
     */
    public void readAvoidPageBreaks() throws Exception {
    }

    @Override
    protected void beforeWrite() throws Exception {
        // Del is written before any cell element.
        getWriter().writeFlagAttribute("Del", layout.getDel());
    }

    @Override
    protected void writeContent() throws Exception {
        // Cells are written in array order, whatever order they were read in.
        for (int i = 0; i < CELL_NAMES.length; i++)
            writeCell(CELL_NAMES[i], getCell(i));
    }

    /**
     * The cases must follow the order of CELL_NAMES; the default covers position 26,
     * PageShapeSplit. Adding a name means adding a case before the default.
     */
    private Object getCell(int index) {
        switch (index) {
            case 0: return layout.getResizePage();
            case 1: return layout.getEnableGrid();
            case 2: return layout.getDynamicsOff();
            case 3: return layout.getCtrlAsInput();
            case 4: return layout.getPlaceStyle();
            case 5: return layout.getRouteStyle();
            case 6: return layout.getPlaceDepth();
            case 7: return layout.getPlowCode();
            case 8: return layout.getLineJumpCode();
            case 9: return layout.getLineJumpStyle();
            case 10: return layout.getPageLineJumpDirX();
            case 11: return layout.getPageLineJumpDirY();
            case 12: return layout.getLineToNodeX();
            case 13: return layout.getLineToNodeY();
            case 14: return layout.getBlockSizeX();
            case 15: return layout.getBlockSizeY();
            case 16: return layout.getAvenueSizeX();
            case 17: return layout.getAvenueSizeY();
            case 18: return layout.getLineToLineX();
            case 19: return layout.getLineToLineY();
            case 20: return layout.getLineJumpFactorX();
            case 21: return layout.getLineJumpFactorY();
            case 22: return layout.getLineAdjustFrom();
            case 23: return layout.getLineAdjustTo();
            case 24: return layout.getPlaceFlip();
            case 25: return layout.getLineRouteExt();
            default: return layout.getPageShapeSplit();
        }
    }

    /**
     * Any cell that is neither a DoubleValue nor an IntValue is cast to BoolValue, so another cell
     * type fails here.
     */
    private void readCell(Object cell) throws Exception {
        if (cell instanceof DoubleValue)
            readDoubleValue((DoubleValue) cell);
        else if (cell instanceof IntValue)
            readIntValue((IntValue) cell);
        else
            readBoolValue((BoolValue) cell);
    }

    /**
     * Uses the same type dispatch as readCell, so the two must change together.
     */
    private void writeCell(String name, Object cell) throws Exception {
        if (cell instanceof DoubleValue)
            writeDoubleElement(name, (DoubleValue) cell);
        else if (cell instanceof IntValue)
            writeIntElement(name, (IntValue) cell);
        else
            writeBoolElement(name, (BoolValue) cell);
    }
}
