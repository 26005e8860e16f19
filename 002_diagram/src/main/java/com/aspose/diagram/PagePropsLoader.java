/*
 * Reads and writes the page-property cells of a PageProps object through the AbstractValueIO base.
 * On read, loadBody takes the Del attribute, and finish walks the child element names inside
 * PageProps. It dispatches each name by its index in a fixed key table to a read method that fills
 * the matching property. On write, beforeWrite emits Del, and writeContent emits all fourteen
 * cells in key-table order through write methods named after each cell. init also registers
 * read/write handler pairs, by method name, for the cells.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class PagePropsLoader extends AbstractValueIO {
    /**
     * The property object that every read method fills and every write method reads; set once by
     * the constructor.
     */
    private PageProps props;

    /**
     * Positions 0 to 13 in this table are the case labels in finish. Inserting or reordering a
     * name here shifts every later case onto the wrong reader.
     */
    private static final PerfectHashIndex PAGE_PROPS_KEYS = new PerfectHashIndex("PageWidth", "PageHeight", "ShdwOffsetX",
            "ShdwOffsetY", "PageScale", "DrawingScale", "DrawingSizeType", "DrawingScaleType", "InhibitSnap",
            "UIVisibility", "ShdwType", "ShdwObliqueAngle", "ShdwScaleFactor", "DrawingResizeType");


    /**
     * Passes the base the property object's node and the binary shape record, then keeps the
     * properties for the read and write methods.
     */
    public PagePropsLoader(PageProps props, BinaryRecordBase shape) throws Exception {
        super(props.getNode(), shape);

        this.props = props;
    }

    @Override
    protected void init() throws Exception {
        // Each registration pairs a Read and a Write handler named after the cell.
        // DrawingResizeType is read in finish and written in writeContent directly.
        getHandlers().register("PageWidth", new ElementHandler[] { new ElementHandler(this, "ReadPageWidth"),
                new ElementHandler(this, "WritePageWidth") });
        getHandlers().register("PageHeight", new ElementHandler[] { new ElementHandler(this, "ReadPageHeight"),
                new ElementHandler(this, "WritePageHeight") });
        getHandlers().register("ShdwOffsetX", new ElementHandler[] { new ElementHandler(this, "ReadShdwOffsetX"),
                new ElementHandler(this, "WriteShdwOffsetX") });
        getHandlers().register("ShdwOffsetY", new ElementHandler[] { new ElementHandler(this, "ReadShdwOffsetY"),
                new ElementHandler(this, "WriteShdwOffsetY") });
        getHandlers().register("PageScale", new ElementHandler[] { new ElementHandler(this, "ReadPageScale"),
                new ElementHandler(this, "WritePageScale") });
        getHandlers().register("DrawingScale", new ElementHandler[] { new ElementHandler(this, "ReadDrawingScale"),
                new ElementHandler(this, "WriteDrawingScale") });
        getHandlers().register("DrawingSizeType",
                new ElementHandler[] { new ElementHandler(this, "ReadDrawingSizeType"),
                        new ElementHandler(this, "WriteDrawingSizeType") });
        getHandlers().register("DrawingScaleType",
                new ElementHandler[] { new ElementHandler(this, "ReadDrawingScaleType"),
                        new ElementHandler(this, "WriteDrawingScaleType") });
        getHandlers().register("InhibitSnap", new ElementHandler[] { new ElementHandler(this, "ReadInhibitSnap"),
                new ElementHandler(this, "WriteInhibitSnap") });
        getHandlers().register("UIVisibility", new ElementHandler[] { new ElementHandler(this, "ReadUIVisibility"),
                new ElementHandler(this, "WriteUIVisibility") });
        getHandlers().register("ShdwType", new ElementHandler[] {
                new ElementHandler(this, "ReadShdwType"), new ElementHandler(this, "WriteShdwType") });
        getHandlers().register("ShdwObliqueAngle", new ElementHandler[] {
                new ElementHandler(this, "ReadShdwObliqueAngle"), new ElementHandler(this, "WriteShdwObliqueAngle") });
        getHandlers().register("ShdwScaleFactor", new ElementHandler[] {
                new ElementHandler(this, "ReadShdwScaleFactor"), new ElementHandler(this, "WriteShdwScaleFactor") });

    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();

        // The loop runs while readTextUntil, bounded by PageProps, returns true, and cursor holds
        // the current element name.
        while (getReader().readTextUntil(cursor, "PageProps")) {

            // For example, DrawingScaleType sits at position 7 of PAGE_PROPS_KEYS, so case 7 calls
            // readDrawingScaleType. A name whose index matches no case is left unread here.
            switch (PAGE_PROPS_KEYS.indexOf(cursor.getValue())) {

            case 0:
                readPageWidth();
                break;
            case 1:
                readPageHeight();
                break;
            case 2:
                readShdwOffsetX();
                break;
            case 3:
                readShdwOffsetY();
                break;
            case 4:
                readPageScale();
                break;
            case 5:
                readDrawingScale();
                break;
            case 6:
                readDrawingSizeType();
                break;
            case 7:
                readDrawingScaleType();
                break;
            case 8:
                readInhibitSnap();
                break;
            case 9:
                readUIVisibility();
                break;
            case 10:
                readShdwType();
                break;
            case 11:
                readShdwObliqueAngle();
                break;
            case 12:
                readShdwScaleFactor();
                break;
            case 13:
                readDrawingResizeType();
                break;
            }
        }
    }

    @Override
    protected void writeContent() throws Exception {
        // Writes the cells in the same order as PAGE_PROPS_KEYS, passing each write method its
        // element name.
        writePageWidth("PageWidth");
        writePageHeight("PageHeight");
        writeShdwOffsetX("ShdwOffsetX");
        writeShdwOffsetY("ShdwOffsetY");
        writePageScale("PageScale");
        writeDrawingScale("DrawingScale");
        writeDrawingSizeType("DrawingSizeType");
        writeDrawingScaleType("DrawingScaleType");
        writeInhibitSnap("InhibitSnap");
        writeUIVisibility("UIVisibility");
        writeShdwType("ShdwType");
        writeShdwObliqueAngle("ShdwObliqueAngle");
        writeShdwScaleFactor("ShdwScaleFactor");
        // DrawingResizeType has no write method of its own, so its unit/formula/err flags and
        // integer value go straight to writeUnitFormulaErrElement.
        writeUnitFormulaErrElement("DrawingResizeType", props.getDrawingResizeType().getUfe(),
                props.getDrawingResizeType().getValue());
    }

    @Override
    protected void loadBody() {

        // Reads the Del attribute, passing the existing Del as the second argument to
        // getIntAttribute.
        props.setDel(getReader().getIntAttribute("Del", props.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        // Del is written as an integer attribute, the counterpart of loadBody.
        getWriter().writeIntAttribute("Del", props.getDel());
    }

    public void readDrawingResizeType() throws Exception {
        // Reads the unit/formula/err flags into the property's Ufe first, then its integer value.
        // DrawingSizeType, DrawingScaleType, UIVisibility and ShdwType use the same two steps in
        // the same order.
        readUnitFormulaErr(props.getDrawingResizeType().getUfe());
        props.getDrawingResizeType().setValue(getReader().readIntValue());
    }

    public void readPageWidth() throws Exception {
        // Double-valued cells (page size, shadow offsets, scales, oblique angle and shadow scale
        // factor) are filled in place by readDoubleValue on the property object.
        readDoubleValue(props.getPageWidth());
    }

    public void readPageHeight() throws Exception {
        readDoubleValue(props.getPageHeight());
    }

    public void readShdwOffsetX() throws Exception {
        readDoubleValue(props.getShdwOffsetX());
    }

    public void readShdwOffsetY() throws Exception {
        readDoubleValue(props.getShdwOffsetY());
    }

    public void readPageScale() throws Exception {
        readDoubleValue(props.getPageScale());
    }

    public void readDrawingScale() throws Exception {
        readDoubleValue(props.getDrawingScale());
    }

    public void readDrawingSizeType() throws Exception {
        // Flags first, then the integer value, as for the other integer-typed cells.
        readUnitFormulaErr(props.getDrawingSizeType().getUfe());
        props.getDrawingSizeType().setValue(getReader().readIntValue());
    }

    public void readDrawingScaleType() throws Exception {

        readUnitFormulaErr(props.getDrawingScaleType().getUfe());
        props.getDrawingScaleType().setValue(getReader().readIntValue());
    }

    public void readInhibitSnap() throws Exception {
        // InhibitSnap is the only cell read as a boolean, through readBoolValue.
        readBoolValue(props.getInhibitSnap());
    }

    public void readUIVisibility() throws Exception {
        // Same flags-then-integer read as DrawingResizeType.
        readUnitFormulaErr(props.getUIVisibility().getUfe());
        props.getUIVisibility().setValue(getReader().readIntValue());
    }

    public void readShdwType() throws Exception {
        // Same flags-then-integer read as DrawingResizeType.
        readUnitFormulaErr(props.getShdwType().getUfe());
        props.getShdwType().setValue(getReader().readIntValue());
    }

    public void readShdwObliqueAngle() throws Exception {
        readDoubleValue(props.getShdwObliqueAngle());
    }

    public void readShdwScaleFactor() throws Exception {
        readDoubleValue(props.getShdwScaleFactor());
    }

    public void writePageWidth(String text) throws Exception {
        // Each write method takes its element name from writeContent and writes the matching
        // property. Double cells go through writeDoubleElement.
        writeDoubleElement(text, props.getPageWidth());
    }

    public void writePageHeight(String text) throws Exception {
        writeDoubleElement(text, props.getPageHeight());
    }

    public void writeShdwOffsetX(String text) throws Exception {
        writeDoubleElement(text, props.getShdwOffsetX());
    }

    public void writeShdwOffsetY(String text) throws Exception {
        writeDoubleElement(text, props.getShdwOffsetY());
    }

    public void writePageScale(String text) throws Exception {
        writeDoubleElement(text, props.getPageScale());
    }

    public void writeDrawingScale(String text) throws Exception {
        writeDoubleElement(text, props.getDrawingScale());
    }

    public void writeDrawingSizeType(String text) throws Exception {
        // Integer cells write the Ufe flags together with the value, mirroring readUnitFormulaErr
        // followed by readIntValue.
        writeUnitFormulaErrElement(text, props.getDrawingSizeType().getUfe(),
                props.getDrawingSizeType().getValue());
    }

    public void writeDrawingScaleType(String text) throws Exception {
        writeUnitFormulaErrElement(text, props.getDrawingScaleType().getUfe(),
                props.getDrawingScaleType().getValue());
    }

    public void writeInhibitSnap(String text) throws Exception {
        // InhibitSnap is written with writeBoolElement, the counterpart of readBoolValue.
        writeBoolElement(text, props.getInhibitSnap());
    }

    public void writeUIVisibility(String text) throws Exception {
        writeUnitFormulaErrElement(text, props.getUIVisibility().getUfe(),
                props.getUIVisibility().getValue());
    }

    public void writeShdwType(String text) throws Exception {
        writeUnitFormulaErrElement(text, props.getShdwType().getUfe(),
                props.getShdwType().getValue());
    }

    public void writeShdwObliqueAngle(String text) throws Exception {
        writeDoubleElement(text, props.getShdwObliqueAngle());
    }

    public void writeShdwScaleFactor(String text) throws Exception {
        writeDoubleElement(text, props.getShdwScaleFactor());
    }
}
