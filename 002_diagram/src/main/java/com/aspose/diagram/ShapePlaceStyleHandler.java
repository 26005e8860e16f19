package com.aspose.diagram;

class ShapePlaceStyleHandler extends LayoutPropertyHandler {
    private Layout layout;

    public ShapePlaceStyleHandler(Layout layout, ReaderContext context) throws Exception {
        super(layout, context);
        this.layout = layout;
    }

    @Override
    public void read() throws Exception {
        super.read();
    }

    @Override
    public void write() throws Exception {
        // Nothing is written for an empty element.
        if (getElementInfo().isEmpty()) return;
        super.write();
        // Base content is still written when the place style is default. Only this element is
        // omitted.
        if (layout.getShapePlaceStyle().isDefault()) return;
        getWriter().writeStartElement(getElementInfo().getName(), 1);
        applyPlaceStyle("ShapePlaceStyle");
        getWriter().writeEndElement();
    }

    @Override
    public void readShapePlaceStyle() throws Exception {
        // Reads the formula first, then the integer value from the same reader.
        readFormula(layout.getShapePlaceStyle().getUfe());
        layout.getShapePlaceStyle().setValue(getReader().readInt());
    }

    public void applyPlaceStyle(String parent) throws Exception {
        writeCell(parent, layout.getShapePlaceStyle().getUfe(), layout.getShapePlaceStyle().getValue(), 1);
    }
}
