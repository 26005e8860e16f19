/*
 * Reads fill-style elements and adds each one as a style to the FillStyleCollection. readElements
 * walks the child names and sends each one to a read method. Each read method builds a fill object
 * tied to the current node, loads its content with a helper loader where one applies, and writes
 * the index returned by addStyle back onto the object. blipFill and grpFill are stored as no-fill
 * entries, so every recognised element still takes one slot in the collection. Unrecognised names
 * are passed over.
 */
package com.aspose.diagram;

class FillReader extends BaseReader {

    private FillStyleCollection fill;

    public FillReader(FillStyleCollection fill, ReaderContext reader) {
        super(fill.getStyles(), reader);
        this.fill = fill;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor he = new ElementCursor(); he.setValue("");
        // The cursor receives each child name in turn, and the loop ends when
        // readCellOrSectionName returns false.
        while (reader.readCellOrSectionName(he, getNode().getPathNodeName())) {
            // The literal is compared first, so a null cursor value simply fails to match instead
            // of throwing.
            if ("solidFill".equals(he.getValue()))
                readSolidFill();
            else if ("gradFill".equals(he.getValue()))
                readGradFill();
            else if ("noFill".equals(he.getValue()))
                readNoFill();
            else if ("pattFill".equals(he.getValue()))
                readPattFill();
            else if ("blipFill".equals(he.getValue()))
                readNoFill();
            else if ("grpFill".equals(he.getValue()))
                readNoFill();
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        // Solid fill
        getHandlers().register("solidFill",
                new ElementHandler[]{new ElementHandler(this, "ReadSolidFill")});

        // Gradient fill
        getHandlers().register("gradFill",
                new ElementHandler[]{new ElementHandler(this, "ReadGradFill")});

        // No fill
        getHandlers().register("noFill",
                new ElementHandler[]{new ElementHandler(this, "ReadNoFill")});

        // Pattern fill
        getHandlers().register("pattFill",
                new ElementHandler[]{new ElementHandler(this, "ReadPattFill")});

        // Unsupported blip fill
        getHandlers().register("blipFill",
                new ElementHandler[]{new ElementHandler(this, "ReadNoFill")});

        // Unsupported group fill
        getHandlers().register("grpFill",
                new ElementHandler[]{new ElementHandler(this, "ReadNoFill")});
    }

    /**
     * ColorReader fills in the SolidFill before addStyle runs, so the stored style already has its
     * color when its slot index is written back.
     */
    public void readSolidFill() throws Exception {
        SolidFill value = new SolidFill(getNode());
        (new ColorReader(value, getReader())).load();
        value.setIndex(fill.addStyle(value));
    }

    public void readGradFill() throws Exception {
        GradientFillStyle value = new GradientFillStyle(getNode());
        (new GradientFillLoader(value, getReader())).load();
        value.setIndex(fill.addStyle(value));
    }

    /**
     * No content is read. This method also handles blipFill and grpFill, so those elements keep a
     * slot in the collection but carry no fill data.
     */
    public void readNoFill() {
        NoFillFormat value = new NoFillFormat(getNode());
        value.setIndex(fill.addStyle(value));
    }

    /**
     * FillColorLoader loads the pattern's colors before the style is added, as in the other read
     * methods.
     */
    public void readPattFill() throws Exception {
        PatternFillFormat value = new PatternFillFormat(getNode());
        (new FillColorLoader(value, getReader())).load();
        value.setIndex(fill.addStyle(value));
    }
}
