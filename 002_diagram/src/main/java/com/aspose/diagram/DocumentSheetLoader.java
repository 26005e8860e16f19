package com.aspose.diagram;

class DocumentSheetLoader extends NoOpRecord
{
    private Diagram diagram;
    private DocumentSheet documentSheet;

    public DocumentSheetLoader(Diagram diagram, ReaderContext c)
    {
        super(diagram.getDocumentSheet().getOwner(), c);
        this.diagram = diagram;
        this.documentSheet = diagram.getDocumentSheet();
    }

    @Override
    protected void run() throws Exception
    {
        // The sheet's child content is loaded by a separate DocumentSheetReader that shares this
        // reader context.
        DocumentSheetReader reader = new DocumentSheetReader(documentSheet, context);
        reader.load();
    }

    @Override
    protected void readProperties()
    {
        documentSheet.setName(getAttributes().getValue("Name", documentSheet.getName()));
        documentSheet.setNameU(getAttributes().getValue("NameU", documentSheet.getNameU()));
        documentSheet.setUniqueID(getAttributes().getValue("UniqueID", documentSheet.getUniqueID()));
        // An absent style attribute becomes -1 and is still looked up. So a missing attribute
        // replaces the current style with whatever getStyleSheet returns for -1.
        int fillStyle = getAttributes().getInt("FillStyle", -1);
        int lineStyle = getAttributes().getInt("LineStyle", -1);
        int textStyle = getAttributes().getInt("TextStyle", -1);

        documentSheet.setFillStyle(diagram.getStyleSheets().getByID(fillStyle));
        documentSheet.setLineStyle(diagram.getStyleSheets().getByID(lineStyle));
        documentSheet.setTextStyle(diagram.getStyleSheets().getByID(textStyle));
    }

}
