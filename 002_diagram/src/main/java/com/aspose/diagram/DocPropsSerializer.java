/*
 * Reads and writes the DocProps element and its seven child cells, filling or reading the DocProps
 * object given at construction. init registers a read handler and a write handler for each child
 * name. finish walks the children and dispatches each one by its position in childNames.
 * writeContent writes the children in a fixed order. loadBody and beforeWrite cover the single Del
 * attribute, while every other property travels as a child element.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 *  DocProps element.
 */
class DocPropsSerializer extends AbstractValueIO {
    private DocProps docProps;

    public DocPropsSerializer(DocProps docProps, BinaryRecordBase parent) throws Exception {
        // Until this line runs, docProps is null, so any override called from the base constructor
        // would see it unset; init uses only names and this, so it does not depend on the field.
        super(docProps.getNode(), parent);
        this.docProps = docProps;
    }

    /**
     *  Setup handlers for child elements.
     * 
     */
    @Override
    protected void init() throws Exception {
        // 콜백 매서드 등록.
        getHandlers().register("OutputFormat", new ElementHandler[]{
                new ElementHandler(this, "ReadOutputFormat"),
                new ElementHandler(this, "WriteOutputFormat") }
            );
        
        // As with OutputFormat, each pair lists the read handler first and the write handler
        // second.
        getHandlers().register("LockPreview", new ElementHandler[]{
                new ElementHandler(this, "ReadLockPreview"),
                new ElementHandler(this, "WriteLockPreview") }
            );
        
        getHandlers().register("AddMarkup", new ElementHandler[]{
                new ElementHandler(this, "ReadAddMarkup"),
                new ElementHandler(this, "WriteAddMarkup") }
            );
        
        getHandlers().register("ViewMarkup", new ElementHandler[]{
                new ElementHandler(this, "ReadViewMarkup"),
                new ElementHandler(this, "WriteViewMarkup") }
            );
        
        getHandlers().register("PreviewQuality", new ElementHandler[]{
                new ElementHandler(this, "ReadPreviewQuality"),
                new ElementHandler(this, "WritePreviewQuality") }
            );
        
        getHandlers().register("PreviewScope", new ElementHandler[]{
                new ElementHandler(this, "ReadPreviewScope"),
                new ElementHandler(this, "WritePreviewScope") }
            );
        
        getHandlers().register("DocLangID", new ElementHandler[]{
                new ElementHandler(this, "ReadDocLangID"),
                new ElementHandler(this, "WriteDocLangID") }
            );
    }

    /**
     *  Read child elements.
     * 
     */
    @Override
    protected void finish() throws Exception {
        // One cursor serves every child: the loop runs while readTextUntil, bounded by the
        // DocProps name, returns true, and each pass leaves the current child name in evt.
        ElementCursor evt = new ElementCursor();
        while (getReader().readTextUntil(evt, "DocProps")) {
            // Case numbers are positions in childNames, so reordering that list without reordering
            // these cases would send children to the wrong reader; an index outside 0 to 6 matches
            // no case and that child is passed over.
            switch (childNames.indexOf(evt.getValue())) {
            case 0:
                readOutputFormat();
                break;

            case 1:
                readLockPreview();
                break;

            case 2:
                readAddMarkup();
                break;

            case 3:
                readViewMarkup();
                break;

            case 4:
                readPreviewQuality();
                break;

            case 5:
                readPreviewScope();
                break;

            case 6:
                readDocLangID();
                break;
            }
        }
    }

    /**
     *  write child elements.
     * 
     */
    @Override
    protected void writeContent() throws Exception {
        // The write order is fixed here and does not depend on the order in which the children
        // were read.
        writeOutputFormat("OutputFormat");
        writeLockPreview("LockPreview");
        writeAddMarkup("AddMarkup");
        writeViewMarkup("ViewMarkup");
        writePreviewQuality("PreviewQuality");
        writePreviewScope("PreviewScope");
        writeDocLangID("DocLangID");
    }

    /**
     *  Read attributes. 
     *  loading corresponding attributes to fields of object.
     * 
     */
    @Override
    protected void loadBody() {
        // The current Del value is passed as the fallback, so an absent attribute leaves the
        // property as it was.
        docProps.setDel(getReader().getTriStateAttribute("Del", docProps.getDel()));
    }

    /**
     *  write attributes.
     * 
     */
    @Override
    protected void beforeWrite() throws Exception {
        // Del is read as a tri-state but written as a flag attribute.
        getWriter().writeFlagAttribute("Del", docProps.getDel());
    }

    /**
     * Maps each child name to an index from 0 to 6, and finish uses those indexes as its case
     * labels.
     */
    private static final PerfectHashIndex childNames = new PerfectHashIndex(
            "OutputFormat", "LockPreview", "AddMarkup", "ViewMarkup",
            "PreviewQuality", "PreviewScope", "DocLangID");

    /**
     * 
     * read <element name="OutputFormat"/>.
     * 
     */
    public void readOutputFormat() throws Exception {
        // Cells of this kind are read in two steps: readUnitFormulaErr fills the Ufe part, then
        // the next integer from the reader is stored with setValue.
        readUnitFormulaErr(docProps.getOutputFormat().getUfe());
        docProps.getOutputFormat().setValue(getReader().readIntValue());
    }

    /**
     * 
     * read <element name="LockPreview"/>.
     * 
     */
    public void readLockPreview() throws Exception {
        // No setter is called, so the value reaches docProps only through the LockPreview object
        // passed in; AddMarkup and ViewMarkup below work the same way.
        readBoolValue(docProps.getLockPreview());
    }

    /**
     * 
     * read <element name="AddMarkup"/>.
     * 
     */
    public void readAddMarkup() throws Exception {
        readBoolValue(docProps.getAddMarkup());
    }

    /**
     * 
     * read <element name="ViewMarkup"/>.
     * 
     */
    public void readViewMarkup() throws Exception {
        readBoolValue(docProps.getViewMarkup());
    }

    /**
     * 
     * read <element name="PreviewQuality"/>.
     * 
     */
    public void readPreviewQuality() throws Exception {
        // PreviewQuality and DocLangID are plain integer cells, filled in place with no separate
        // Ufe step.
        readIntValue(docProps.getPreviewQuality());
    }

    /**
     * 
     * read <element name="PreviewScope"/>.
     * 
     */
    public void readPreviewScope() throws Exception {
        // Same two-step read as readOutputFormat.
        readUnitFormulaErr(docProps.getPreviewScope().getUfe());
        docProps.getPreviewScope().setValue(getReader().readIntValue());
    }

    /**
     * 
     * read <element name="DocLangID"/>.
     * 
     */
    public void readDocLangID() throws Exception {
        readIntValue(docProps.getDocLangID());
    }

    /**
     * 
     * write <element name="OutputFormat"/>.
     * 
     */
    public void writeOutputFormat(String name) throws Exception {
        // The Ufe part and the integer value go out together in one call, matching the two reads
        // in readOutputFormat.
        writeUnitFormulaErrElement(name, docProps.getOutputFormat().getUfe(), docProps.getOutputFormat().getValue());
    }

    /**
     * 
     * write <element name="LockPreview"/>.
     * 
     */
    public void writeLockPreview(String name) throws Exception {
        // The name argument becomes the element name, and writeContent passes the literal that
        // matches each property.
        writeBoolElement(name, docProps.getLockPreview());
    }

    /**
     * 
     * write <element name="AddMarkup"/>.
     * 
     */
    public void writeAddMarkup(String name) throws Exception {
        writeBoolElement(name, docProps.getAddMarkup());
    }

    /**
     * 
     * write <element name="ViewMarkup"/>.
     * 
     */
    public void writeViewMarkup(String name) throws Exception {
        writeBoolElement(name, docProps.getViewMarkup());
    }

    /**
     * 
     * write <element name="PreviewQuality"/>.
     * 
     */
    public void writePreviewQuality(String name) throws Exception {
        writeIntElement(name, docProps.getPreviewQuality());
    }

    /**
     * 
     * write <element name="PreviewScope"/>.
     * 
     */
    public void writePreviewScope(String name) throws Exception {
        writeUnitFormulaErrElement(name, docProps.getPreviewScope().getUfe(), docProps.getPreviewScope().getValue());
    }

    /**
     * 
     * write <element name="DocLangID"/>.
     * 
     */
    public void writeDocLangID(String name) throws Exception {
        writeIntElement(name, docProps.getDocLangID());
    }
}
