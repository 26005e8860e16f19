/*
 * Loads the document sheet of a Diagram. readAttributes sets its names, its unique ID and its
 * fill, line and text styles. readElements hands the child elements to DocumentSheetReader, using
 * the same reader.
 */
package com.aspose.diagram;

class DocumentSheetLoader extends NoOpRecord
{
    private Diagram diagram;
    private DocumentSheet documentSheet;

    public DocumentSheetLoader(Diagram diagram, ReaderContext c)
    {
        super(diagram.getDocumentSheet().getContext(), c);
        this.diagram = diagram;
        this.documentSheet = diagram.getDocumentSheet();
    }

    @Override
    protected void readElements() throws Exception
    {
        new DocumentSheetReader(documentSheet, getReader()).load();
    }

    @Override
    protected void readAttributes()
    {
        documentSheet.setName(getReader().getStringAttribute("Name", documentSheet.getName()));
        documentSheet.setNameU(getReader().getStringAttribute("NameU", documentSheet.getNameU()));
        documentSheet.setUniqueID(getReader().getArrayAttribute("UniqueID", documentSheet.getUniqueID()));
        // Absent style attributes become -1. Each ID is resolved through the diagram's style
        // sheets, so those sheets must already be loaded, and the sheet ends up holding style
        // objects rather than IDs.
        int fillStyle = getReader().getIntAttribute("FillStyle", -1);
        int lineStyle = getReader().getIntAttribute("LineStyle", -1);
        int textStyle = getReader().getIntAttribute("TextStyle", -1);

        documentSheet.setFillStyle(diagram.getStyleSheets().getByID(fillStyle));
        documentSheet.setLineStyle(diagram.getStyleSheets().getByID(lineStyle));
        documentSheet.setTextStyle(diagram.getStyleSheets().getByID(textStyle));
    }

}
