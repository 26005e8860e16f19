/*
 * Reads a font list element's children into a LabelledCollection. The typeface of the latin, ea
 * and cs children becomes the collection's label, tooltip and hint, and each font child is added
 * as a script/typeface entry. readElements dispatches on child names directly, while
 * registerHandlers maps the same four names to handlers.
 */
package com.aspose.diagram;

class FontListReader extends BaseReader {
    private LabelledCollection fonts;

    public FontListReader(LabelledCollection fonts, ReaderContext context) {
        super(fonts.getView(), context);
        this.fonts = fonts;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // The starting depth is passed to readElementUntil on every pass so that the loop is
        // bounded by this element's depth.
        int startDepth = getReader().getDepth();
        for (; reader.readElementUntil(cursor, startDepth); ) {
            // Children with any other name are passed over without effect.
            if ("latin".equals(cursor.getValue())) {
                loadLatin();
            } else if ("ea".equals(cursor.getValue())) {
                loadEa();
            } else if ("cs".equals(cursor.getValue())) {
                loadCs();
            } else if ("font".equals(cursor.getValue())) {
                loadFont();
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("latin", new ElementHandler[]{new ElementHandler(this, "LoadLatin")});
        getHandlers().register("ea", new ElementHandler[]{new ElementHandler(this, "LoadEa")});
        getHandlers().register("cs", new ElementHandler[]{new ElementHandler(this, "LoadCs")});
        getHandlers().register("font", new ElementHandler[]{new ElementHandler(this, "LoadFont")});
    }

    public void loadLatin() {
        // A missing typeface attribute stores an empty string, and a later latin child overwrites
        // an earlier one.
        this.fonts.setLabel(getReader().getStringAttribute("typeface", ""));
    }

    public void loadEa() {
        this.fonts.setTooltip(getReader().getStringAttribute("typeface", ""));
    }

    public void loadCs() {
        this.fonts.setHint(getReader().getStringAttribute("typeface", ""));
    }

    public void loadFont() {
        PropertyHolder font = new PropertyHolder();
        font.setName(getReader().getStringAttribute("script", ""));
        font.setValue(getReader().getStringAttribute("typeface", ""));
        // The position returned by add is written back onto the entry.
        font.setIndex(this.fonts.add(font));
    }
}
