/*
 * Maps a shape's XForm section between its stored form and the XForm model by filling in the hooks
 * of AbstractValueIO. On input, loadBody takes the Del attribute and finish walks the child cells
 * up to the end of XForm, sending each cell by name to a reader. Each reader marks that cell as
 * loaded on the model and fills the existing value object in place. On output, beforeWrite emits
 * Del and writeContent writes all ten cells in a fixed order, whichever cells were present when
 * reading.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes the XForm cells
 * 
 */
class XFormMapper extends com.aspose.diagram.AbstractValueIO {

    private XForm xForm;

    /**
     * Each name's position is the case label used in finish, from PinX at 0 to ResizeMode at 9.
     * Reordering this list without the switch would send cells to the wrong readers.
     */
    private static final com.aspose.diagram.lookup.PerfectHashIndex cellNames = new PerfectHashIndex("PinX",
            "PinY",
            "Width",
            "Height",
            "LocPinX",
            "LocPinY",
            "Angle",
            "FlipX",
            "FlipY",
            "ResizeMode");

    public XFormMapper(XForm xForm, BinaryRecordBase v) throws Exception {
        super(xForm.getNode(), v);
        this.xForm = xForm;
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cell = new ElementCursor();
        // Reading stops when readTextUntil returns false at the end of XForm. Names outside the
        // table match no case and are skipped.
        while (getReader().readTextUntil(cell, "XForm")) {
            switch (cellNames.indexOf(cell.getValue())) {
                case 0:
                    readPinX();
                    break;
                case 1:
                    readPinY();
                    break;
                case 2:
                    readWidth();
                    break;
                case 3:
                    readHeight();
                    break;
                case 4:
                    readLocPinX();
                    break;
                case 5:
                    readLocPinY();
                    break;
                case 6:
                    readAngle();
                    break;
                case 7:
                    readFlipX();
                    break;
                case 8:
                    readFlipY();
                    break;
                case 9:
                    readResizeMode();
                    break;
            }
        }
    }

    @Override
    protected void writeContent() throws Exception {
        // The output order is fixed here and does not depend on the order the cells were read in.
        writePinX("PinX");
        writePinY("PinY");
        writeWidth("Width");
        writeHeight("Height");
        writeLocPinX("LocPinX");
        writeLocPinY("LocPinY");
        writeAngle("Angle");
        writeFlipX("FlipX");
        writeFlipY("FlipY");
        writeResizeMode("ResizeMode");
    }

    @Override
    protected void loadBody() {
        // The current Del is the default, so it is kept when the attribute is absent.
        xForm.setDel(getReader().getIntAttribute("Del", xForm.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeIntAttribute("Del", xForm.getDel());
    }

    public void readPinX() throws Exception {
        // The loaded flag is set before the read, so it stays set even if the read throws; the
        // other readers follow the same order.
        xForm.setPinXLoaded(true);
        readDoubleValue(xForm.getPinX());
    }

    public void readPinY() throws Exception {
        xForm.setPinYLoaded(true);
        readDoubleValue(xForm.getPinY());
    }

    public void readWidth() throws Exception {
        xForm.setWidthLoaded(true);
        readDoubleValue(xForm.getWidth());
    }

    public void readHeight() throws Exception {
        xForm.setHeightLoaded(true);
        readDoubleValue(xForm.getHeight());
    }

    public void readLocPinX() throws Exception {
        xForm.setLocPinXLoaded(true);
        readDoubleValue(xForm.getLocPinX());
    }

    public void readLocPinY() throws Exception {
        xForm.setLocPinYLoaded(true);
        readDoubleValue(xForm.getLocPinY());
    }

    public void readAngle() throws Exception {
        xForm.setAngleLoaded(true);
        readDoubleValue(xForm.getAngle());
    }

    public void readFlipX() throws Exception {
        xForm.setFlipXLoaded(true);
        // FlipX and FlipY are read as booleans, while the other cells except ResizeMode are read
        // as doubles.
        readBoolValue(xForm.getFlipX());
    }

    public void readFlipY() throws Exception {
        xForm.setFlipYLoaded(true);
        readBoolValue(xForm.getFlipY());
    }

    public void readResizeMode() throws Exception {
        xForm.setResizeModeLoaded(true);
        // ResizeMode is read in two steps from the same reader, first its unit, formula and error
        // part and then its integer value, so the two calls must stay in this order.
        readUnitFormulaErr(xForm.getResizeMode().getUfe());
        xForm.getResizeMode().setValue(getReader().readIntValue());
    }

    public void writePinX(String s) throws Exception {
        // The element name comes from the caller; writeContent passes the cell's own name.
        writeDoubleElement(s, xForm.getPinX());
    }

    public void writePinY(String s) throws Exception {
        writeDoubleElement(s, xForm.getPinY());
    }

    public void writeWidth(String s) throws Exception {
        writeDoubleElement(s, xForm.getWidth());
    }

    public void writeHeight(String s) throws Exception {
        writeDoubleElement(s, xForm.getHeight());
    }

    public void writeLocPinX(String s) throws Exception {
        writeDoubleElement(s, xForm.getLocPinX());
    }

    public void writeLocPinY(String s) throws Exception {
        writeDoubleElement(s, xForm.getLocPinY());
    }

    public void writeAngle(String s) throws Exception {
        writeDoubleElement(s, xForm.getAngle());
    }

    public void writeFlipX(String s) throws Exception {
        writeBoolElement(s, xForm.getFlipX());
    }

    public void writeFlipY(String s) throws Exception {
        writeBoolElement(s, xForm.getFlipY());
    }

    public void writeResizeMode(String s) throws Exception {
        // Both parts of ResizeMode go into one element, mirroring the two-step read in
        // readResizeMode.
        writeUnitFormulaErrElement(s, xForm.getResizeMode().getUfe(), xForm.getResizeMode().getValue());
    }
}
