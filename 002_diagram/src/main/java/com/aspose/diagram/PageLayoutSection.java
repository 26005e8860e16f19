/*
 * Loads one PageLayout cell at a time, chosen by name, into a layout owned by a page or style
 * sheet. dispatchProperty looks the name up in a fixed perfect-hash index, and the position it
 * gets selects which of the layout's 28 cell objects goes to the inherited loadCell. The switch
 * has no default case, so a position outside 0 to 27 loads nothing and leaves the layout
 * unchanged. The cells are filled in place, so the layout keeps the same cell instances after
 * reading.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads the PageLayout cells of a page or style sheet. The sheet reader offers it the name of
 * every cell it meets; the layout cells are loaded and other names are passed over.
 */
class PageLayoutSection extends BaseReader {
    /**
     * The layout whose cells are filled; its node is also what the base reader was given.
     */
    private PageLayout layout;

    /**
     * Each name's position is a case label in dispatchProperty, so inserting or moving a name
     * shifts every later case; for example AvoidPageBreaks sits at 4, which puts PlaceStyle at 5
     * and PageShapeSplit at 27.
     */
    private static final PerfectHashIndex CELL_NAMES = new PerfectHashIndex(
            "ResizePage", "EnableGrid", "DynamicsOff", "CtrlAsInput", "AvoidPageBreaks",
            "PlaceStyle", "RouteStyle", "PlaceDepth", "PlowCode", "LineJumpCode",
            "LineJumpStyle", "PageLineJumpDirX", "PageLineJumpDirY", "LineToNodeX", "LineToNodeY",
            "BlockSizeX", "BlockSizeY", "AvenueSizeX", "AvenueSizeY", "LineToLineX",
            "LineToLineY", "LineJumpFactorX", "LineJumpFactorY", "LineAdjustFrom", "LineAdjustTo",
            "PlaceFlip", "LineRouteExt", "PageShapeSplit");

    public PageLayoutSection(PageLayout layout, ReaderContext context) {
        // The base reader is tied to the layout's node, not to the sheet's node.
        super(layout.getNode(), context);
        this.layout = layout;
    }

    public void dispatchProperty(String name) {
        // For a name such as LineToNodeX the index yields 13, and that case hands the layout's
        // LineToNodeX cell to loadCell.
        switch (CELL_NAMES.indexOf(name)) {
            case 0:
                loadCell(layout.getResizePage());
                break;
            case 1:
                loadCell(layout.getEnableGrid());
                break;
            case 2:
                loadCell(layout.getDynamicsOff());
                break;
            case 3:
                loadCell(layout.getCtrlAsInput());
                break;
            case 4:
                loadCell(layout.getAvoidPageBreaks());
                break;
            case 5:
                loadCell(layout.getPlaceStyle());
                break;
            case 6:
                loadCell(layout.getRouteStyle());
                break;
            case 7:
                loadCell(layout.getPlaceDepth());
                break;
            case 8:
                loadCell(layout.getPlowCode());
                break;
            case 9:
                loadCell(layout.getLineJumpCode());
                break;
            case 10:
                loadCell(layout.getLineJumpStyle());
                break;
            case 11:
                loadCell(layout.getPageLineJumpDirX());
                break;
            case 12:
                loadCell(layout.getPageLineJumpDirY());
                break;
            case 13:
                loadCell(layout.getLineToNodeX());
                break;
            case 14:
                loadCell(layout.getLineToNodeY());
                break;
            case 15:
                loadCell(layout.getBlockSizeX());
                break;
            case 16:
                loadCell(layout.getBlockSizeY());
                break;
            case 17:
                loadCell(layout.getAvenueSizeX());
                break;
            case 18:
                loadCell(layout.getAvenueSizeY());
                break;
            case 19:
                loadCell(layout.getLineToLineX());
                break;
            case 20:
                loadCell(layout.getLineToLineY());
                break;
            case 21:
                loadCell(layout.getLineJumpFactorX());
                break;
            case 22:
                loadCell(layout.getLineJumpFactorY());
                break;
            case 23:
                loadCell(layout.getLineAdjustFrom());
                break;
            case 24:
                loadCell(layout.getLineAdjustTo());
                break;
            case 25:
                loadCell(layout.getPlaceFlip());
                break;
            case 26:
                loadCell(layout.getLineRouteExt());
                break;
            case 27:
                loadCell(layout.getPageShapeSplit());
                break;
        }
    }
}
