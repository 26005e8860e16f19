/*
 * Writes the cp:coreProperties element of an XPS package. It declares the four namespace prefixes
 * that the child names use, then writes each text property in a fixed order and ends with the
 * three dates. Text properties go through writeElementIfNotEmpty. Each date goes through
 * writeDate, which decides whether a date is written and renders it as UTC text.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.DateTime;
import com.aspose.diagram.SafeXmlWriter;
import com.aspose.diagram.codec.DateTimes;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;

/**
 * Writes the core properties part (/docProps/core.xml) of an XPS package. Empty texts and unset
 * dates (not after DateTime.minValue) are left out.
 */
public class XpsCorePropertiesWriter
{
    /**
     * Holds only static methods, so no instances are made.
     */
    private XpsCorePropertiesWriter()
    {
    }

    public static void write(SafeXmlWriter writer, String creator, String keywords, String category, String contentStatus, String language,
            String version, String revision, String lastModifiedBy, DateTime lastPrinted, DateTime created, DateTime modified) throws Exception
    {
        // The prefixes declared here (cp, dc, dcterms, xsi) must match the prefixes used in the
        // element and attribute names written below.
        writer.beginElement("cp:coreProperties");
        writer.writeAttribute("xmlns:cp", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
        writer.writeAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1/");
        writer.writeAttribute("xmlns:dcterms", "http://purl.org/dc/terms/");
        writer.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        writer.writeElementIfNotEmpty("dc:creator", creator);
        writer.writeElementIfNotEmpty("cp:keywords", keywords);
        writer.writeElementIfNotEmpty("cp:category", category);
        writer.writeElementIfNotEmpty("cp:contentStatus", contentStatus);
        writer.writeElementIfNotEmpty("dc:language", language);
        writer.writeElementIfNotEmpty("cp:version", version);
        writer.writeElementIfNotEmpty("cp:revision", revision);
        writer.writeElementIfNotEmpty("cp:lastModifiedBy", lastModifiedBy);
        // lastPrinted is written without an xsi:type attribute; only the two dcterms dates are
        // marked as W3CDTF.
        writeDate(writer, "cp:lastPrinted", lastPrinted, false);
        writeDate(writer, "dcterms:created", created, true);
        writeDate(writer, "dcterms:modified", modified, true);
        writer.endDocument();
    }

    private static void writeDate(SafeXmlWriter writer, String name, DateTime date, boolean typed) throws Exception
    {
        // A null date, or any date not after DateTime.minValue, counts as unset, so no empty
        // element is opened.
        if (date == null || !DateTimes.isAfter(date, DateTime.minValue))
        {
            return;
        }
        writer.writeValue(name);
        if (typed)
        {
            writer.writeAttribute("xsi:type", "dcterms:W3CDTF");
        }
        // The value is converted to universal time first, so the trailing literal Z is correct.
        // The backslashes make T and Z literal characters, giving the form yyyy-MM-ddTHH:mm:ssZ.
        // The invariant culture keeps the digits and separators fixed.
        writer.writeSafeValue(date.toUniversalTime().format("yyyy-MM-dd\\THH:mm:ss\\Z", CultureInfo.getInvariantCulture()));
        writer.endElement();
    }
}
