/*
 * Reads and writes a layout's shape place style: reading takes the formula part and then an int
 * value. Writing stops when the element reports valid or the style is default; otherwise it emits
 * a ShapePlaceStyle element.
 */
package com.aspose.diagram;

class ShapePlaceStyleHandler extends LayoutPropertyHandler {
    private Layout layout;

    public ShapePlaceStyleHandler(Layout layout, BinaryRecordBase context) throws Exception {
        super(layout, context);
        this.layout = layout;
    }

    @Override
    public void read() throws Exception {
        super.read();
    }

    @Override
    public void write() throws Exception {
        if (getElement().isValid()) return;
        // The base write runs before the default check, so its output remains even when no place
        // style element follows.
        super.write();
        if (layout.getShapePlaceStyle().isDefault()) return;
        getWriter().writeStartElement(getElement().getPathNodeName(), 1);
        applyPlaceStyle("ShapePlaceStyle");
        getWriter().endElement();
    }

    @Override
    public void readShapePlaceStyle() throws Exception {
        readUnitFormulaErr(layout.getShapePlaceStyle().getUfe());
        layout.getShapePlaceStyle().setValue(getReader().readIntValue());
    }

    public void applyPlaceStyle(String parent) throws Exception {
        writeUnitFormulaErrElementIndexed(parent, layout.getShapePlaceStyle().getUfe(), layout.getShapePlaceStyle().getValue(), 1);
    }
}
