/*
 * Writes a FixedDocument XAML stream through a PdfValueWriter, with parts saved by an
 * ExternalStreamWriter that targets either a location or a stream provider. Construction writes
 * the root element. Each beginPage and endPage pair adds a PageContent element whose page is
 * written by a new FixedPageWriter sharing that storage and writer. finish ends the document and
 * then the storage.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.IStreamProvider;
import com.aspose.diagram.StreamProviderOptions;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.ArrayList;

public class XamlDocumentWriter
{
    public XamlDocumentWriter(DiagramModel diagram, String location, String name)
            throws Exception
    {
        this.pendingEntries = new ArrayList();
        this.pageNumber = 1;
        this.xmlWriter = new PdfValueWriter(diagram, true);
        this.storage = new ExternalStreamWriter(location, name);
        // Both constructors leave the FixedDocument root open for the PageContent elements until
        // finish.
        writeDocumentHeader();
    }

    public XamlDocumentWriter(DiagramModel diagram, StreamProviderOptions options, IStreamProvider provider, String name)
            throws Exception
    {
        this.pendingEntries = new ArrayList();
        this.pageNumber = 1;
        this.xmlWriter = new PdfValueWriter(diagram, true);
        this.storage = new ExternalStreamWriter(options, provider, name);
        writeDocumentHeader();
    }

    public void finish()
            throws Exception
    {
        this.xmlWriter.endDocument();
        this.storage.finish();
    }

    public void beginPage(float width, float height)
            throws Exception
    {
        this.xmlWriter.writeValue("PageContent");
        this.pageWriter = new FixedPageWriter(this.storage, this.xmlWriter, false);
        this.pageWriter.beginPage(this.pageNumber, width, height);
    }

    public void endPage()
            throws Exception
    {
        // endPage needs a preceding beginPage, because pageWriter is set only there. The page
        // writer finishes before PageContent is closed, and pageNumber then moves on to the next
        // page.
        this.pageWriter.finish();
        this.xmlWriter.endElement();
        this.pageNumber += 1;
    }

    private void writeDocumentHeader()
            throws Exception
    {
        this.xmlWriter.beginElement("FixedDocument");
        this.xmlWriter.writeAttribute("xmlns", "http://schemas.microsoft.com/winfx/2006/xaml/presentation");
    }

    public FixedPageWriter getPageWriter()
    {
        return this.pageWriter;
    }

    private final ExternalStreamWriter storage;
    private final ArrayList pendingEntries;
    private final PdfValueWriter xmlWriter;
    private FixedPageWriter pageWriter;
    private int pageNumber;
}
