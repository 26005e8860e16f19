/*
 * Builds an XPS print ticket as XML: beginTicket opens the psf:PrintTicket root with its
 * namespaces, the size overload may add a PageMediaSize feature, and endDocument ends the
 * document. Sizes arrive in points and are written as whole microns.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.SafeXmlWriter;
import com.aspose.diagram.graphics.PointF;

/**
 * Writes the print tickets of an XPS package: an empty ticket, or one that sets the page media
 * size (points, written in microns).
 */
public class PrintTicketWriter
{
    private PrintTicketWriter()
    {
    }

    public static void write(SafeXmlWriter writer) throws Exception
    {
        beginTicket(writer);
        writer.endDocument();
    }

    /**
     * A zero size writes an empty ticket.
     */
    public static void write(SafeXmlWriter writer, PointF size) throws Exception
    {
        beginTicket(writer);
        // A zero or negative width or height leaves the ticket empty rather than writing a partial
        // feature.
        if (size.getX() > 0 && size.getY() > 0)
        {
            writer.writeValue("psf:Feature");
            writer.writeAttribute("name", "psk:PageMediaSize");
            writer.writeValue("psf:Option");
            writeMicrons(writer, "psk:MediaSizeWidth", size.getX());
            writeMicrons(writer, "psk:MediaSizeHeight", size.getY());
            // Closes the Option, then the Feature, opened by the two writeValue calls above.
            writer.endElement();
            writer.endElement();
        }
        writer.endDocument();
    }

    private static void beginTicket(SafeXmlWriter writer) throws Exception
    {
        writer.beginElement("psf:PrintTicket");
        writer.writeAttribute("xmlns:psf", "http://schemas.microsoft.com/windows/2003/08/printing/printschemaframework");
        writer.writeAttribute("xmlns:psk", "http://schemas.microsoft.com/windows/2003/08/printing/printschemakeywords");
        writer.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        writer.writeAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        writer.writeAttribute("version", "1");
    }

    private static void writeMicrons(SafeXmlWriter writer, String name, float points) throws Exception
    {
        writer.writeValue("psf:ScoredProperty");
        writer.writeAttribute("name", name);
        writer.writeValue("psf:Value");
        writer.writeAttribute("xsi:type", "xsd:integer");
        // One point is 1/72 inch and an inch is 25400 microns, so a 612-point width gives 612 *
        // 25400 / 72 = 215900.
        writer.writeSafeValue(Long.toString(Math.round(points * 25400.0 / 72.0)));
        // Closes Value, then ScoredProperty, leaving the enclosing Option open for the next
        // property.
        writer.endElement();
        writer.endElement();
    }
}
