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
        // Keeps the current index when the style attribute is missing.
        fontProps.setIndex(getContext().getIntAttribute("style", fontProps.getIndex()));
    }

    @Override
    protected void parseChildren() throws Exception {
        ElementCursor e = new ElementCursor();
        e.setValue("");

        // Only srgbClr and schemeClr children are read; others are skipped.
        while (childReader.moveToNext(e, getReader().getDepth())) {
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
        // A scheme color is read into the font's props, not set directly as a color.
        new SchemeColorReader(fontProps.getProps(), getContext()).load();
    }

    public void loadRgbColor() {
        // val holds the color digits without '#'; the prefix is added before parsing. An empty or
        // missing val leaves the color unchanged.
        String color = getContext().getAttribute("val", "");
        if (color.length() > 0) fontProps.setColor(UnitConverter3.parseColor("#" + color));
    }
}
