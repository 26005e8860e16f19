package com.aspose.diagram;

class VarStyleLoader extends BaseReader {
    private VariationSchemeHolder owner;

    public VarStyleLoader(VariationSchemeHolder holder, ReaderContext context) {
        super(holder.getScheme(), context);
        owner = holder;
    }


    @Override
    protected void readAttributes() {
        // A missing embellishment attribute keeps the existing color index.
        owner.setColorIndex(getXmlReader().readInt("embellishment", owner.getColorIndex()));
    }


    @Override
    protected void readChildren() throws Exception {
        final ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // Only varStyle children are loaded; any other child is skipped.
        while (navigator.readNextChild(cursor, getNode().getName()))
            if ("varStyle".equals(cursor.getValue()))
                loadVarStyle();
    }


    @Override
    protected void registerHandlers() throws Exception {
        getHandlerMap().register("varStyle", new ElementHandler[] {
                new ElementHandler(this, "LoadVarStyle")
        });
    }

    public void loadVarStyle() throws Exception {
        VarStyleIndexes indexes = new VarStyleIndexes(getNode());
        (new StyleIndexConverter(indexes, getXmlReader())).read();
        // The index returned by add is written back as the entry's first index.
        indexes.setFirstIndex(owner.getVariations().add(indexes));
    }
}
