/*
 * Base class for loaders that read or write one PathNode through a single source object, which may
 * act as an XmlItemReader, a CellWriter, or both. The constructor stores the node, runs the init
 * hook and then binds the source. Subclasses fill in the five empty hooks. read calls loadBody,
 * passes any failure to ExceptionThrower with the element's name and path in the message, and then
 * calls finish. write places beforeWrite and writeContent between a start and an end element.
 */
package com.aspose.diagram;

abstract class AbstractElementLoader extends StreamLoader {
    private XmlItemReader reader;
    private CellWriter writer;
    private PathNode element;
    private HandlerMap handlers = new HandlerMap();

    public AbstractElementLoader(PathNode element, BinaryRecordBase source) throws Exception {
        this.element = element;

        // init runs before bindSource, so getReader and getWriter still return null inside init.
        init();

        bindSource(source);
    }

    public XmlItemReader getReader() {
        return reader;
    }

    public CellWriter getWriter() {
        return writer;
    }

    @Override
    public void read() throws Exception {
        try {
            loadBody();
        } catch (Exception ex) {
            ExceptionThrower.throwDiagramError(
                    ErrorMessages.formatMessage("elemerr2", getElement().getPathNodeName(), getElement().getPath()) + " "
                            + ex.getMessage());
        }

        finish();
    }

    @Override
    public void write() throws Exception {
        // Output happens only when isValid returns false; otherwise write emits nothing.
        if (!getElement().isValid()) {
            getWriter().writeStartElement(getElement().getPathNodeName());

            beforeWrite();

            writeContent();

            getWriter().endElement();
        }
    }

    protected HandlerMap getHandlers() {
        return handlers;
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

        // The two checks are independent: a source implementing both types fills both fields, and
        // one implementing neither leaves getReader and getWriter returning null.
        if (source instanceof XmlItemReader) {
            reader = (XmlItemReader) source;
        }

        if (source instanceof CellWriter) {
            writer = (CellWriter) source;
        }
    }

}
