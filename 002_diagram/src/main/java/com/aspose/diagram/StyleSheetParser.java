/*
 * Reads a format scheme. readAttributes takes its name, keeping the current name when the
 * attribute is absent. readElements sends each of four list elements to its own reader: fill and
 * background fill lists both go through FillReader but into separate collections, line styles go
 * to NewLineStyleReader and effect styles to EffectStyleWriter. registerHandlers binds the same
 * four element names.
 */
package com.aspose.diagram;

class StyleSheetParser extends BaseReader {
    // Member Variables
    private FormatScheme styleSheet;


    // Methods
    public StyleSheetParser(FormatScheme styleSheet, ReaderContext r) {
        super(styleSheet.getNode(), r);
        this.styleSheet = styleSheet;
    }


    @Override
    protected void readAttributes() {
        styleSheet.setName(getReader().getStringAttribute("name", styleSheet.getName()));
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor e = new ElementCursor();
        e.setValue("");

        int startDepth = getReader().getDepth();
        // Children with any other name are passed over without being read.
        while (reader.readElementUntil(e, startDepth)) {
            if ("fillStyleLst".equals(e.getValue())) loadFillStyleLst();
            else if ("lnStyleLst".equals(e.getValue())) loadLineStyleLst();
            else if ("effectStyleLst".equals(e.getValue())) loadEffectStyleLst();
            else if ("bgFillStyleLst".equals(e.getValue())) loadBgFillStyleLst();
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("fillStyleLst", new ElementHandler[]{new ElementHandler(this, "LoadFillStyleLst")});
        getHandlers().register("lnStyleLst", new ElementHandler[]{new ElementHandler(this, "LoadLineStyleLst")});
        getHandlers().register("effectStyleLst", new ElementHandler[]{new ElementHandler(this, "LoadEffectStyleLst")});
        getHandlers().register("bgFillStyleLst", new ElementHandler[]{new ElementHandler(this, "LoadBgFillStyleLst")});
    }

    public void loadFillStyleLst() throws Exception {
        new FillReader(styleSheet.getFillStyles(), getReader()).load();
    }

    public void loadBgFillStyleLst() throws Exception {
        // Uses the same reader as loadFillStyleLst but targets the background fill collection, so
        // the two lists never mix.
        new FillReader(styleSheet.getBgFillStyles(), getReader()).load();
    }

    public void loadLineStyleLst() throws Exception {
        new NewLineStyleReader(styleSheet.getLineFormats(), getReader()).load();
    }

    public void loadEffectStyleLst() throws Exception {
        // EffectStyleWriter's load fills the scheme's effect style collection from the current
        // reader.
        new EffectStyleWriter(styleSheet.getEffectStyles(), getReader()).load();
    }
}
