/*
 * Writes a DocProps object's cells to an XmlWriter in the order writeAll calls them: output
 * format, preview lock, the two markup flags, preview quality and scope, then the document
 * language ID. Each writer can also be called on its own.
 */
package com.aspose.diagram;

class DocPropsCellsWriter
{
    private DocProps docProps;
    private XmlWriter writer;

    DocPropsCellsWriter(DocProps docProps, XmlWriter writer)
    {
        this.docProps = docProps;
        this.writer = writer;
    }

    void writeAll() throws Exception
    {
        writeOutputFormat();
        writeLockPreview();
        writeAddMarkup();
        writeViewMarkup();
        writePreviewQuality();
        writePreviewScope();
        writeDocLangId();
    }

    void writeOutputFormat() throws Exception
    {
        // Enum-like cells pass both their Ufe part and their int value, while the flags and
        // quality use the simpler bool and int writers.
        writer.writeIntCell("OutputFormat", docProps.getOutputFormat().getUfe(), docProps.getOutputFormat().getValue());
    }

    void writeLockPreview() throws Exception
    {
        writer.writeBoolCell("LockPreview", docProps.getLockPreview());
    }

    void writeAddMarkup() throws Exception
    {
        writer.writeBoolCell("AddMarkup", docProps.getAddMarkup());
    }

    void writeViewMarkup() throws Exception
    {
        writer.writeBoolCell("ViewMarkup", docProps.getViewMarkup());
    }

    void writePreviewQuality() throws Exception
    {
        writer.writeIntValueCell("PreviewQuality", docProps.getPreviewQuality());
    }

    void writePreviewScope() throws Exception
    {
        writer.writeIntCell("PreviewScope", docProps.getPreviewScope().getUfe(), docProps.getPreviewScope().getValue());
    }

    void writeDocLangId() throws Exception
    {
        // The language ID goes out as a plain string element, not a cell, after conversion by
        // TextUtil.toText.
        writer.writeStringElement("DocLangID", TextUtil.toText(docProps.getDocLangID().getValue()));
    }
}
