package com.aspose.diagram;

/**
 * Base for element loaders. Subclasses override the empty hooks.
 */
abstract class AbstractElementLoader extends StreamLoader {
    private XmlItemReader shape;
    private CellWriter text;
    private PathNode element;
    private HandlerMap context = new HandlerMap();

    public AbstractElementLoader(PathNode element, BinaryRecordBase source) throws Exception {
        this.element = element;

        // init runs before bindSource, so getShape2 and getText2 still return null inside init.
        init();

        bindSource(source);
    }

    public XmlItemReader getShape2() {
        return shape;
    }

    public CellWriter getText2() {
        return text;
    }

    @Override
    public void read() throws Exception {
        try {
            // Any failure in loadBody is reported together with the element's name and path.
            loadBody();
        } catch (Exception ex) {
            ExceptionThrower.throwDiagramError(
                    ErrorMessages.formatMessage("elemerr2", getElement().getName2(), getElement().getPath()) + " "
                            + ex.getMessage());
        }

        finish();
    }

    @Override
    public void write() throws Exception {
        if (!getElement().isValid()) {
            getText2().writeString(getElement().getName2());

            beforeWrite();

            writeContent();

            getText2().endElement();
        }
    }

    protected HandlerMap getContext() {
        return context;
    }

    public PathNode getElement() {
        return element;
    }

    protected void init() throws Exception {
    }

    protected void loadBody() throws Exception {
    }

    protected void finish() throws Exception {
    }

    protected void beforeWrite() throws Exception {
    }

    protected void writeContent() throws Exception {
    }

    private void bindSource(BinaryRecordBase source) {

        // The source may match both types, one type or neither. A field whose type does not match,
        // or a null source, stays null.
        if (source instanceof XmlItemReader) {
            shape = (XmlItemReader) source;
        }

        if (source instanceof CellWriter) {
            text = (CellWriter) source;
        }
    }

}
