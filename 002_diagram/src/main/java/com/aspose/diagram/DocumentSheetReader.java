/*
 * Reads a DocumentSheet element into the sheet's DocProps and its row sections. readElements walks
 * each cell or section name under DocumentSheet, loading the seven document cells through loadCell
 * and handing each row section to its own reader, which shares this reader's XML reader.
 * registerHandlers maps the same seven cell names to handler names. readDocLangID also passes the
 * parsed language id up to the owning Diagram when the diagram has none yet.
 */
package com.aspose.diagram;

class DocumentSheetReader extends BaseReader
{
    private DocProps docProps;
    private DocumentSheet documentSheet;

    public DocumentSheetReader(DocumentSheet sheet, ReaderContext context) {
        super(sheet.getDocProps().getNode(), context);
        documentSheet = sheet;
        docProps = sheet.getDocProps();
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // Loops until readCellOrSectionName returns false for DocumentSheet; no branch acts on
        // names it does not list.
        while (reader.readCellOrSectionName(cursor, "DocumentSheet")) {
            if ("OutputFormat".equals(cursor.getValue())) {
                this.readOutputFormat();
            }
            else if ("LockPreview".equals(cursor.getValue())) {
                this.readLockPreview();
            }
            else if ("AddMarkup".equals(cursor.getValue())) {
                this.readAddMarkup();
            }
            else if ("ViewMarkup".equals(cursor.getValue())) {
                this.readViewMarkup();
            }
            else if ("PreviewQuality".equals(cursor.getValue())) {
                this.readPreviewQuality();
            }
            else if ("PreviewScope".equals(cursor.getValue())) {
                this.readPreviewScope();
            }
            else if ("DocLangID".equals(cursor.getValue())) {
                this.readDocLangID();
            }
            else if ("User".equals(cursor.getValue())) {
                // User, Property, Reviewer and the row sections below use their own readers and
                // have no entry in registerHandlers.
                UserReader reader = new UserReader(documentSheet.getContext(),
                        documentSheet.getUsers(), this.reader);
                reader.load();
            }
            else if ("Property".equals(cursor.getValue())) {
                PropReader reader = new PropReader(documentSheet.getContext(),
                        documentSheet.getProps(), this.reader);
                reader.load();
            }
            else if ("Reviewer".equals(cursor.getValue())) {
                ReviewerLoader reader = new ReviewerLoader(documentSheet.getContext(),
                        documentSheet.getReviewers(), this.reader);
                reader.load();
            }
            else if ("Scratch".equals(cursor.getValue())) {
                new ScratchSectionReader(documentSheet.getContext(), documentSheet.getScratchs(), this.reader).load();
            }
            else if ("Connection".equals(cursor.getValue())) {
                new ConnectionSectionLoader(documentSheet.getContext(), documentSheet.getConnections(), this.reader).load();
            }
            else if ("Hyperlink".equals(cursor.getValue())) {
                new HyperlinkSerializer(documentSheet.getContext(), documentSheet.getHyperlinks(), this.reader).load();
            }
            else if ("Annotation".equals(cursor.getValue())) {
                new AnnotationLoader(documentSheet.getContext(), documentSheet.getAnnotations(), this.reader).load();
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers()
                .register(
                        "OutputFormat", new ElementHandler[]{new ElementHandler(this, "ReadOutputFormat")});
        getHandlers()
                .register(
                        "LockPreview", new ElementHandler[]{new ElementHandler(this, "ReadLockPreview")});
        getHandlers().register("AddMarkup",
                new ElementHandler[]{new ElementHandler(this, "ReadAddMarkup")});
        getHandlers().register("ViewMarkup",
                new ElementHandler[]{new ElementHandler(this, "ReadViewMarkup")});
        getHandlers().register("PreviewQuality",
                new ElementHandler[]{new ElementHandler(this, "ReadPreviewQuality")});
        getHandlers().register("PreviewScope",
                new ElementHandler[]{new ElementHandler(this, "ReadPreviewScope")});
        getHandlers().register("DocLangID",
                new ElementHandler[]{new ElementHandler(this, "ReadDocLangID")});
    }

    public void readOutputFormat() {
        // Loads the cell through its Ufe, then sets the value from the V attribute, with
        // Integer.MIN_VALUE when V is absent; readPreviewScope follows the same two steps.
        loadCell(docProps.getOutputFormat().getUfe());
        docProps.getOutputFormat().setValue(
                getReader().getIntAttribute("V",
                        Integer.MIN_VALUE));
    }

    /**
     * This cell and the next three are loaded whole by loadCell, with no separate value step.
     */
    public void readLockPreview() {
        loadCell(docProps.getLockPreview());
    }

    public void readAddMarkup() {
        loadCell(docProps.getAddMarkup());
    }

    public void readViewMarkup() {
        loadCell(docProps.getViewMarkup());
    }

    public void readPreviewQuality() {
        loadCell(docProps.getPreviewQuality());
    }

    public void readPreviewScope() {
        loadCell(docProps.getPreviewScope().getUfe());
        docProps.getPreviewScope().setValue(
                getReader().getIntAttribute("V",
                        Integer.MIN_VALUE));
    }

    public void readDocLangID() {
        loadCell(docProps.getDocLangID().getUfe());
        // A missing V gives an empty string to LanguageIdConverter.parse.
        String s = getReader().getStringAttribute("V", "");
        docProps.getDocLangID().setValue(LanguageIdConverter.parse(s));

        // This cast assumes the node's grandparent is a DiagramContext; anything else throws
        // ClassCastException.
        Diagram diagram = ((Diagram.DiagramContext) getNode().getParent().getParent())
                .getDiagram();
        // Only a diagram whose DocLangID is below zero takes this value, so an id that is already
        // set is kept.
        if (diagram != null && diagram.getDocLangID() < 0) {
            diagram.setDocLangID(docProps.getDocLangID().getValue());
        }
    }
}
