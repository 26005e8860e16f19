/*
 * Reads a fill style list. Each fillProps child becomes a FillProperties, which PatternFillLoader
 * fills from the reader. The filled props are then added to the fill source, and the index that
 * call returns is stored back on the props.
 */
package com.aspose.diagram;

class FillPropsParser extends BaseReader {
    // Member Variables
    private FillStyleList fillSource;


    // Methods
    public FillPropsParser(FillStyleList fillSource, ReaderContext r) {
        super(fillSource.getNode(), r);

        this.fillSource = fillSource;
    }


    @Override
    protected void readElements() throws Exception {
        ElementCursor e = new ElementCursor();
        e.setValue("");

        int startDepth = getReader().getDepth();
        while (reader.readElementUntil(e, startDepth)) {
            if ("fillProps".equals(e.getValue())) loadFillProps();
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("fillProps", new ElementHandler[]{new ElementHandler(this, "LoadFillProps")});
    }

    public void loadFillProps() throws Exception {
        // The props node hangs under the fill style list; its attributes come from the reader's
        // current element.
        FillProperties props = new FillProperties(getNode());
        new PatternFillLoader(props, getReader()).load();
        // The style is added only after loading has finished, so the list receives the complete
        // props, and the index addStyle returns becomes the props' style index.
        props.setStyleIndex(fillSource.addStyle(props));
    }
}
