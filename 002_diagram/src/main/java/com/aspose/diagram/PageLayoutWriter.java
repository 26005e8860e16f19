/*
 * Writes every PageLayout cell of one layout as an XML cell element, picking the bool, int or
 * double cell writer of XmlWriter by each cell's type. The constructor only stores the layout and
 * the writer; write() then emits all 28 cells in one fixed pass, with no attributes and no
 * enclosing element of its own.
 */
package com.aspose.diagram;

/**
 * Writes the PageLayout cells of a page or style sheet. Default cells are left out by the cell
 * writers.
 */
class PageLayoutWriter
{
    /**
     * Only read here; write() never changes the layout.
     */
    private PageLayout layout;
    private XmlWriter writer;

    PageLayoutWriter(final PageLayout layout, final XmlWriter writer) {
        this.layout = layout;
        this.writer = writer;
    }

    /**
     * The cell order matches the name list of PageLayoutSection, including AvoidPageBreaks right
     * after CtrlAsInput.
     */
    void write() throws Exception {
        writer.writeBoolCell("ResizePage", layout.getResizePage());
        writer.writeBoolCell("EnableGrid", layout.getEnableGrid());
        writer.writeBoolCell("DynamicsOff", layout.getDynamicsOff());
        writer.writeBoolCell("CtrlAsInput", layout.getCtrlAsInput());
        writer.writeBoolCell("AvoidPageBreaks", layout.getAvoidPageBreaks());
        writer.writeIntValueCell("PlaceStyle", layout.getPlaceStyle());
        writer.writeIntValueCell("RouteStyle", layout.getRouteStyle());
        writer.writeIntValueCell("PlaceDepth", layout.getPlaceDepth());
        writer.writeIntValueCell("PlowCode", layout.getPlowCode());
        writer.writeIntValueCell("LineJumpCode", layout.getLineJumpCode());
        writer.writeIntValueCell("LineJumpStyle", layout.getLineJumpStyle());
        writer.writeIntValueCell("PageLineJumpDirX", layout.getPageLineJumpDirX());
        writer.writeIntValueCell("PageLineJumpDirY", layout.getPageLineJumpDirY());
        // LineToNodeX through LineJumpFactorY are the only double cells; the int writer resumes at
        // LineAdjustFrom and serves the rest.
        writer.writeDoubleCell("LineToNodeX", layout.getLineToNodeX());
        writer.writeDoubleCell("LineToNodeY", layout.getLineToNodeY());
        writer.writeDoubleCell("BlockSizeX", layout.getBlockSizeX());
        writer.writeDoubleCell("BlockSizeY", layout.getBlockSizeY());
        writer.writeDoubleCell("AvenueSizeX", layout.getAvenueSizeX());
        writer.writeDoubleCell("AvenueSizeY", layout.getAvenueSizeY());
        writer.writeDoubleCell("LineToLineX", layout.getLineToLineX());
        writer.writeDoubleCell("LineToLineY", layout.getLineToLineY());
        writer.writeDoubleCell("LineJumpFactorX", layout.getLineJumpFactorX());
        writer.writeDoubleCell("LineJumpFactorY", layout.getLineJumpFactorY());
        writer.writeIntValueCell("LineAdjustFrom", layout.getLineAdjustFrom());
        writer.writeIntValueCell("LineAdjustTo", layout.getLineAdjustTo());
        writer.writeIntValueCell("PlaceFlip", layout.getPlaceFlip());
        writer.writeIntValueCell("LineRouteExt", layout.getLineRouteExt());
        writer.writeIntValueCell("PageShapeSplit", layout.getPageShapeSplit());
    }
}
