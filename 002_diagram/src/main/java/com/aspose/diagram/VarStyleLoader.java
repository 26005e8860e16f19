/*
 * Loads a variation scheme element. readAttributes copies the embellishment attribute into the
 * holder's color index. Each varStyle child is converted into a VarStyleIndexes entry and added to
 * the holder's variations.
 */
package com.aspose.diagram;

class VarStyleLoader extends BaseReader {
    private VariationSchemeHolder owner;

    public VarStyleLoader(VariationSchemeHolder holder, ReaderContext context) {
        super(holder.getScheme(), context);
        owner = holder;
    }


    @Override
    protected void readAttributes() {
        // The current color index is the default, so a missing attribute leaves it unchanged.
        owner.setColorIndex(getReader().getIntAttribute("embellishment", owner.getColorIndex()));
    }


    @Override
    protected void readElements() throws Exception {
        final ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // Reads children until the end of the element named by this node's path name, and ignores
        // any name other than varStyle.
        while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName()))
            if ("varStyle".equals(cursor.getValue()))
                loadVarStyle();
    }


    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("varStyle", new ElementHandler[] {
                new ElementHandler(this, "LoadVarStyle")
        });
    }

    public void loadVarStyle() throws Exception {
        VarStyleIndexes indexes = new VarStyleIndexes(getNode());
        (new StyleIndexConverter(indexes, getReader())).load();
        // The entry is added only after StyleIndexConverter has loaded it, and the value add
        // returns is then stored as its first index.
        indexes.setFirstIndex(owner.getVariations().add(indexes));
    }
}
