/*
 * Reads a color element into font properties. readAttributes takes the "style" attribute as the
 * font index and keeps the current index when the attribute is absent. readElements walks the
 * child elements, loading srgbClr children as literal RGB values and schemeClr children through a
 * SchemeColorReader that fills the font's props. registerHandlers binds the same two element
 * names.
 */
package com.aspose.diagram;

class ColorParser extends BaseReader {
    // Member Variables
    private FontProps fontProps;


    // Methods
    public ColorParser(FontProps fontProps, ReaderContext r) {
        super(fontProps.getBase(), r);

        this.fontProps = fontProps;
    }


    @Override
    protected void readAttributes() {
        fontProps.setIndex(getReader().getIntAttribute("style", fontProps.getIndex()));
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor e = new ElementCursor();
        e.setValue("");

        // The depth is taken once, before the loop, and passed as the bound to every
        // readElementUntil call.
        int startDepth = getReader().getDepth();
        while (reader.readElementUntil(e, startDepth)) {
            if ("srgbClr".equals(e.getValue())) loadRgbColor();
            else if ("schemeClr".equals(e.getValue())) loadSchemeColor();
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("srgbClr", new ElementHandler[]{new ElementHandler(this, "LoadRgbColor")});
        getHandlers().register("schemeClr", new ElementHandler[]{new ElementHandler(this, "LoadSchemeColor")});
    }

    public void loadSchemeColor() throws Exception {
        new SchemeColorReader(fontProps.getProps(), getReader()).load();
    }

    public void loadRgbColor() {
        String color = getReader().getStringAttribute("val", "");
        // A missing or empty val leaves the current color untouched; otherwise the hex text gets a
        // "#" prefix before parsing, so "FF0000" is parsed as "#FF0000".
        if (color.length() > 0) fontProps.setColor(ValueConverter.parseColor("#" + color));
    }
}
