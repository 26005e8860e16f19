/*
 * Builds an XMP metadata packet as one string from the render context's DocumentInfo. It wraps
 * fields in nested rdf:Description blocks for xmp, dc, pdf and, for PDF/A only, pdfaid. The string
 * is encoded as UTF-8, buffered with writeBytes, and then handed to the base
 * ContentStream.writeTo. writeExtras marks the stream dictionary as /Type /Metadata with /Subtype
 * /XML.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.DateTime;
import com.aspose.diagram.Encoding;
import com.aspose.diagram.CharRepeater;

public class XmpMetadataWriter extends ContentStream {
    /**
     * Returns "" when ByteUtil.isNotEmpty(xml) is false, so a field without content produces no
     * element. A newline follows the opening tag when the content starts with "<", and precedes
     * the closing tag when it ends with ">". So wrapElement("a", "", "x") gives "<a>x</a>\n",
     * while nested child elements are placed on their own lines.
     */
    public static String wrapElement(String elem, String attrs, String xml) {
        if (!ByteUtil.isNotEmpty(xml)) {
            return "";
        }
        return "<" + elem + (CharRepeater.areEqual(attrs, "") ? "" : " " + attrs) + ">" + (xml.startsWith("<") ? "\n" : "") + xml + (xml.endsWith(">") ? "\n" : "") + "</" + elem + ">\n";
    }
    
    public static String wrapSimpleElement(String elem, String content) {
        return wrapElement(elem, "", content);
    }
    
    /**
     * A date equal to DateTime.minValue counts as unset and yields no element. Any other date is
     * formatted with "s", and a literal "Z" is appended.
     */
    public static String wrapDateElement(String elem, DateTime value) {
        if (DateTime.areEqual(value, DateTime.minValue))  // date is set to empty value
        {
            return "";
        }
        return wrapElement(elem, "", value.toString("s") + "Z");
    }

    /**
     * Maps compliance 1 to "A" and 2 to "B". Any other value throws, which aborts writeTo when
     * PDF/A output is on.
     */
    private static String complianceLevel(int pdfConformance) {
        switch (pdfConformance) {
            case 1:
                return "A";
            case 2:
                return "B";
            default:
                throw new IllegalArgumentException("Parameter name: compliance");
        }
    }
    
    public XmpMetadataWriter(RenderContext c) throws Exception {
        super(c);
    }
    
    @Override
    public void writeTo(PdfFileWriter outFile) throws Exception {
        // The begin attribute gets the three given bytes decoded as UTF-8.
        String header = CharRepeater.format("<?xpacket begin=\"{0}\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n", new Object[] {
                Encoding.getUTF8().getString(new byte[] { (byte)0xEF, (byte)0xBB, (byte)0xBF })
        });
        DocumentInfo docInfo = context.getDocumentInfo();

        String descUsr = wrapElement("rdf:Description", "rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"",
            wrapDateElement("xmp:CreateDate", docInfo.getModificationDate()) +
            wrapDateElement("xmp:ModifyDate", docInfo.getAccessDate()) +
            wrapSimpleElement("xmp:CreatorTool", escapeXml(docInfo.getCreator())));
        String descDcm = wrapElement("rdf:Description", "rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"",
            wrapSimpleElement("dc:format", "application/pdf") +
            wrapSimpleElement("dc:title", wrapSimpleElement("rdf:Alt", wrapElement("rdf:li", "xml:lang=\"x-default\"", escapeXml(docInfo.getTitle())))) +
            wrapSimpleElement("dc:creator", wrapSimpleElement("rdf:Seq", wrapSimpleElement("rdf:li", escapeXml(docInfo.getAuthor())))) +
            wrapSimpleElement("dc:description", wrapSimpleElement("rdf:Alt", wrapElement("rdf:li", "xml:lang=\"x-default\"", escapeXml(docInfo.getSubject())))));
        String descPdf = wrapElement("rdf:Description", "rdf:about=\"\" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"",
            wrapSimpleElement("pdf:Keywords", escapeXml(docInfo.getKeywords())) +
            wrapSimpleElement("pdf:Producer", escapeXml(docInfo.getProducer())));
        // This block appears only when context.isPdfA() is true. It always states part "1" and
        // takes conformance from the options.
        String descPdfA = context.isPdfA() ? wrapElement("rdf:Description", "rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"",
            wrapSimpleElement("pdfaid:part", "1") +
            wrapSimpleElement("pdfaid:conformance", complianceLevel(context.getOptions().getCompliance()))
            ) : "";
        String desc = wrapElement("rdf:RDF", "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"",
            descUsr + descDcm + descPdf + descPdfA
        );
        // All descriptions nest inside rdf:RDF, which in turn sits inside x:xmpmeta, giving the
        // packet order header, metadata, end marker.
        String xmpMetaElem = wrapElement("x:xmpmeta", "xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"PDFNet\"", desc);
        String content = header + xmpMetaElem + "<?xpacket end=\"w\"?>\n";
        byte[] b = Encoding.getUTF8().getBytes(content);
        // The whole packet is written into this stream before super.writeTo runs.
        writeBytes(b, 0, b.length);
        super.writeTo(outFile);
    }

    @Override
    public void writeExtras(PdfFileWriter outFile) throws Exception {
        outFile.writeEntry("/Type", "/Metadata");
        outFile.writeEntry("/Subtype", "/XML");
    }
    
    /**
     * Returns the text unchanged when ByteUtil.isNotEmpty rejects it. "&" is replaced first so the
     * entities added in later steps are not escaped again, e.g. "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String escapeXml(String text) {
        if (!ByteUtil.isNotEmpty(text)) {
            return text;
        }
        text = CharRepeater.replace(text, "&", "&amp;");
        text = CharRepeater.replace(text, "<", "&lt;");
        text = CharRepeater.replace(text, ">", "&gt;");
        return text;
    }
}
