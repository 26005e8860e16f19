/*
 * Builds an XPS package inside the given ContentTypesPart. Construction opens
 * /Documents/1/FixedDocument.fdoc with its FixedDocument root. Each beginPage and endPage pair
 * adds one PageContent entry plus a page part filled by a FixedPageWriter. finish closes the root
 * and adds the sequence, the core properties, the optional structure, the relationships and the
 * content types. Callers run beginPage, optionally writePrintTicket, then endPage for each page,
 * and finish once at the end. Each new PackagePart is registered in the relationships list of
 * contentTypes, and package-level relationships are added through its root path.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.SafeXmlWriter;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.NumberFormatter;
import com.aspose.diagram.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;

public class XpsDocumentWriter
{
    public XpsDocumentWriter(ContentTypesPart contentTypes) throws Exception
    {
        this.pendingLinks = new ArrayList();
        this.printTicketUris = new HashMap();
        this.pageSize = PointF.zero();
        this.pageCount = 0;
        this.outlineEntries = new ArrayList();
        this.pageNumber = 1;
        this.contentTypes = contentTypes;
        // pageNumber starts at 1 before initialize, so the first beginPage names Pages/1.fpage.
        initialize();
    }

    /**
     * Closes the FixedDocument root and then writes the package-level parts: the fonts and images
     * of the pages, then the relationships parts and the content types, which name every part.
     */
    public void finish()
            throws Exception
    {
        this.xmlWriter.endDocument();
        // writeDocumentStructure adds a relationship to the fixed document part, so it has to run
        // before PackageXmlWriter.writeRelationships below.
        writeDocumentSequence();
        writeCoreProperties();
        writeDocumentStructure();
        this.documentModel.finish();
        PackageXmlWriter.writeRelationships(this.contentTypes, false);
        PackageXmlWriter.writeContentTypes(this.contentTypes, false);
    }

    /**
     * Opens a PageContent element, which stays open until endPage. The same pageNumber names the
     * Source, the page part and the FixedPageWriter, so page 2 maps to "Pages/2.fpage".
     */
    public void beginPage(float width, float height)
            throws Exception
    {
        this.xmlWriter.writeValue("PageContent");
        this.xmlWriter.writeAttribute("Source", CharRepeater.format("Pages/{0}.fpage", new Object[] { Integer.valueOf(this.pageNumber) }));
        // addPage must come before getPagePart(), because the new FixedPageWriter writes into the part
        // that addPage creates.
        this.documentModel.addPage(this.pageNumber);
        this.pageWriter = new FixedPageWriter(this.documentModel, new PdfValueWriter(this.documentModel.getPagePart().getContent(), true), true);
        this.pageWriter.beginPage(this.pageNumber, width, height);
    }

    public void endPage()
            throws Exception
    {
        // Link targets for this page are written as LinkTarget children inside the still-open
        // PageContent element, then cleared so the next page starts with none.
        if ((this.linkTargets != null) && (this.linkTargets.size() > 0))
        {
            this.xmlWriter.writeValue("PageContent.LinkTargets");
            for (String target : (ArrayList<String>) this.linkTargets)
            {
                this.xmlWriter.writeValue("LinkTarget");
                this.xmlWriter.writeAttribute("Name", target);
                this.xmlWriter.endElement();
            }
            this.linkTargets.clear();
            this.xmlWriter.endElement();
        }
        // Closes PageContent in the fixed document before the page writer finishes the page.
        // Advancing pageNumber makes the next beginPage use the following page part.
        this.xmlWriter.endElement();
        this.pageWriter.finish();
        this.pageNumber += 1;
    }

    /**
     * Links a print ticket to the current page part, so call it between beginPage and endPage.
     * Example: page 1 at 612 by 792 creates /Documents/1/Metadata/Page1_PT.xml, page 2 of the same
     * size reuses that URI, and page 3 at 792 by 612 creates Page3_PT.xml.
     */
    public void writePrintTicket(PointF size) throws Exception
    {
        // Only the size given while page 1 is current is kept for the job print ticket; without
        // such a call pageSize stays zero.
        if (this.pageNumber == 1) {
            this.pageSize = size;
        }
        // pages of equal size share one print ticket part
        String sizeKey = CharRepeater.format("{0}{1}", new Object[] { Float.valueOf(size.getX()), Float.valueOf(size.getY()) });
        String ticketUri = (String)this.printTicketUris.get(sizeKey);
        if (ticketUri == null) {
            ticketUri = CharRepeater.format("/Documents/1/Metadata/Page{0}_PT.xml", new Object[] { Integer.valueOf(this.pageNumber) });
            this.printTicketUris.put(sizeKey, ticketUri);
            PackagePart ticketPart = new PackagePart(ticketUri, "application/vnd.ms-printing.printticket+xml");
            this.contentTypes.getRelationships().add(ticketPart);
            SafeXmlWriter ticketWriter = new SafeXmlWriter(ticketPart.getContent(), true);
            PrintTicketWriter.write(ticketWriter, size);
        }
        this.documentModel.getPagePart().getRelationships().getRelationshipId("http://schemas.microsoft.com/xps/2005/06/printticket", ticketUri, false);
    }

    /**
     * Writes a print ticket part with no page size under a fixed name and links it from ownerPart,
     * which initialize passes as the fixed document part.
     */
    private void writeEmptyPrintTicket(PackagePart ownerPart)
            throws Exception
    {
        PackagePart ticketPart = new PackagePart("/Metadata/MXDC_Empty_PT.xml", "application/vnd.ms-printing.printticket+xml");
        this.contentTypes.getRelationships().add(ticketPart);
        SafeXmlWriter ticketWriter = new SafeXmlWriter(ticketPart.getContent(), true);
        PrintTicketWriter.write(ticketWriter);
        ownerPart.getRelationships().getRelationshipId("http://schemas.microsoft.com/xps/2005/06/printticket", ticketPart.getPartName(), false);
    }

    /**
     * Reached from finish through writeDocumentSequence after all pages, so pageSize already holds
     * the first page's size; the ticket is linked from the sequence part.
     */
    private void writeJobPrintTicket(PackagePart ownerPart)
            throws Exception
    {
        PackagePart ticketPart = new PackagePart("/Metadata/Job_PT.xml", "application/vnd.ms-printing.printticket+xml");
        this.contentTypes.getRelationships().add(ticketPart);
        SafeXmlWriter ticketWriter = new SafeXmlWriter(ticketPart.getContent(), true);
        PrintTicketWriter.write(ticketWriter, this.pageSize);
        ownerPart.getRelationships().getRelationshipId("http://schemas.microsoft.com/xps/2005/06/printticket", ticketPart.getPartName(), false);
    }

    /**
     * xmlWriter keeps the FixedDocument root open across every page so each beginPage can add its
     * PageContent entry; finish closes it with endDocument.
     */
    private void initialize()
            throws Exception
    {
        this.documentModel = new XpsDocumentModel(this.contentTypes);
        PackagePart documentPart = new PackagePart("/Documents/1/FixedDocument.fdoc", "application/vnd.ms-package.xps-fixeddocument+xml");
        this.contentTypes.getRelationships().add(documentPart);
        this.xmlWriter = new SafeXmlWriter(documentPart.getContent(), false);
        this.xmlWriter.beginElement("FixedDocument");
        this.xmlWriter.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
        writeEmptyPrintTicket(documentPart);
    }

    /**
     * The sequence holds one DocumentReference to the single fixed document and is linked from the
     * package root with the fixedrepresentation relationship type.
     */
    private void writeDocumentSequence()
            throws Exception
    {
        PackagePart sequencePart = new PackagePart("/FixedDocumentSequence.fdseq", "application/vnd.ms-package.xps-fixeddocumentsequence+xml");
        this.contentTypes.getRelationships().add(sequencePart);
        SafeXmlWriter sequenceWriter = new SafeXmlWriter(sequencePart.getContent(), false);
        sequenceWriter.beginElement("FixedDocumentSequence");
        sequenceWriter.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
        sequenceWriter.writeValue("DocumentReference");
        sequenceWriter.writeAttribute("Source", "Documents/1/FixedDocument.fdoc");
        sequenceWriter.endElement();
        sequenceWriter.endDocument();
        this.contentTypes.getRootPath().getRelationshipId("http://schemas.microsoft.com/xps/2005/06/fixedrepresentation", "/FixedDocumentSequence.fdseq", false);
        writeJobPrintTicket(sequencePart);
    }

    /**
     * Every value comes from documentModel.getStyle(), which addOutline sets.
     */
    private void writeCoreProperties()
            throws Exception
    {
        PackagePart propertiesPart = new PackagePart("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml");
        this.contentTypes.getRelationships().add(propertiesPart);
        SafeXmlWriter propertiesWriter = new SafeXmlWriter(propertiesPart.getContent(), false);
        XpsCorePropertiesWriter.write(
                propertiesWriter,
                this.documentModel.getStyle().getAuthor(),
                this.documentModel.getStyle().getKeywords(),
                this.documentModel.getStyle().getCategory(),
                this.documentModel.getStyle().getStatus(),
                this.documentModel.getStyle().getLanguage(),
                this.documentModel.getStyle().getVersion(),
                this.documentModel.getStyle().getRevision(),
                this.documentModel.getStyle().getLastModifiedBy(),
                this.documentModel.getStyle().getCreationDate(),
                this.documentModel.getStyle().getModificationDate(),
                this.documentModel.getStyle().getAccessDate());

        this.contentTypes.getRootPath().getRelationshipId("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", "/docProps/core.xml", false);
    }

    private void writeDocumentStructure()
            throws Exception
    {
        // With no outline entries, no structure part is written and the fixed document part gets
        // no structure relationship.
        if (this.outlineEntries.size() <= 0) {
            return;
        }
        PackagePart structurePart = new PackagePart("/Documents/1/Structure/DocStructure.struct", "application/vnd.ms-package.xps-documentstructure+xml");
        this.contentTypes.getRelationships().add(structurePart);
        SafeXmlWriter structureWriter = new SafeXmlWriter(structurePart.getContent(), false);
        structureWriter.beginElement("DocumentStructure");
        structureWriter.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06/documentstructure");
        structureWriter.writeValue("DocumentStructure.Outline");
        structureWriter.writeValue("DocumentOutline");
        structureWriter.writeAttribute("xml:lang", "en-US");
        for (OutlineEntry outlineEntry : (ArrayList<OutlineEntry>) this.outlineEntries)
        {
            structureWriter.writeValue("OutlineEntry");
            structureWriter.writeAttribute("OutlineLevel", NumberFormatter.toInvariantString(outlineEntry.getLevel()));
            structureWriter.writeAttribute("Description", outlineEntry.getDescription());
            // The target is relative to /Documents/1/Structure/, so three ../ steps reach the
            // package root: an index of 4 points to /FixedDocumentSequence.fdseq#4.
            structureWriter.writeAttribute("OutlineTarget", CharRepeater.format("../../../FixedDocumentSequence.fdseq#{0}", new Object[] { outlineEntry.getIndex() }));
            structureWriter.endElement();
        }
        structureWriter.endElement();
        structureWriter.endElement();
        structureWriter.endDocument();

        PackagePart fixedDocumentPart = this.contentTypes.getPart("/Documents/1/FixedDocument.fdoc");
        fixedDocumentPart.getRelationships().getRelationshipId("http://schemas.microsoft.com/xps/2005/06/documentstructure", "/Documents/1/Structure/DocStructure.struct", false);
    }

    /**
     * Returns the writer of the page begun most recently, or null before the first beginPage.
     */
    public FixedPageWriter getPageWriter()
    {
        return this.pageWriter;
    }

    /**
     * Replaces the model's style with documentInfo; writeCoreProperties reads the author,
     * keywords, dates and the other core properties from it during finish.
     */
    public void addOutline(DocumentInfo documentInfo)
    {
        this.documentModel.setStyle(documentInfo);
    }

    public FlagState getDocumentProperties()
    {
        return this.flags;
    }

    public void setDocumentProperties(FlagState flags)
    {
        this.flags = flags;
    }

    private final ContentTypesPart contentTypes;
    private SafeXmlWriter xmlWriter;
    private FixedPageWriter pageWriter;
    private XpsDocumentModel documentModel;
    private FlagState flags;
    /**
     * Names that endPage writes as LinkTarget entries of the current page before it clears the
     * list.
     */
    private final ArrayList linkTargets = new ArrayList();
    private final ArrayList pendingLinks;
    /**
     * Maps a key joining a page's width and height to the print ticket URI made for the first page
     * of that size.
     */
    private final HashMap printTicketUris;
    /**
     * Size recorded on page 1 and written into the job print ticket; it starts as PointF.zero().
     */
    private PointF pageSize;
    private int pageCount;
    private ArrayList outlineEntries;
    /**
     * One-based number of the current or next page, used in the Source attribute, the page part
     * and new ticket URIs.
     */
    private int pageNumber;
}
