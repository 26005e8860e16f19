package com.aspose.diagram;

/**
 * Reads fill styles in document order; each recognised element adds exactly one style to the
 * collection.
 */
class FillReader extends BaseReader {

    private FillStyleCollection fill;

    public FillReader(FillStyleCollection fill, ReaderContext reader) {
        super(fill.getContext(), reader);
        this.fill = fill;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor he = new ElementCursor(); he.setValue("");
        // Loops until the current context's element closes; unrecognised names add nothing.
        while (elementReader.readElement(he, getContext().getElementName())) {
            // blipFill and grpFill are stored as no-fill styles, so they still take a place in the
            // collection like any other fill.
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
        getHandlers().add("solidFill",
                new ElementHandler[]{new ElementHandler(this, "NewSolidFill")});

        // Gradient fill
        getHandlers().add("gradFill",
                new ElementHandler[]{new ElementHandler(this, "NewGradFill")});

        // No fill
        getHandlers().add("noFill",
                new ElementHandler[]{new ElementHandler(this, "NewNoFill")});

        // Pattern fill
        getHandlers().add("pattFill",
                new ElementHandler[]{new ElementHandler(this, "NewPattFill")});

        // Unsupported blip fill
        getHandlers().add("blipFill",
                new ElementHandler[]{new ElementHandler(this, "NewNoFill")});

        // Unsupported group fill
        getHandlers().add("grpFill",
                new ElementHandler[]{new ElementHandler(this, "NewNoFill")});
    }

    /**
     * Loading finishes before addStyle is called, so if loading throws, no style is added.
     */
    public void readSolidFill() throws Exception {
        SolidFill value = new SolidFill(getContext());
        (new ColorReader(value, getReader())).load();
        value.setColor(fill.addStyle(value));
    }

    public void readGradFill() throws Exception {
        GradientFill value = new GradientFill(getContext());
        (new GradientFillLoader(value, getReader())).load();
        value.setDirection(fill.addStyle(value));
    }

    /**
     * A no-fill reads no child content; the style is added as constructed.
     */
    public void readNoFill() {
        NoFillFormat value = new NoFillFormat(getContext());
        value.setStyleIndex(fill.addStyle(value));
    }

    public void readPattFill() throws Exception {
        PatternFillFormat value = new PatternFillFormat(getContext());
        (new FillColorLoader(value, getReader())).load();
        value.setStyleIndex(fill.addStyle(value));
    }
}
