/*
 * Writes one page as a PageContents XML element. write emits the declaration, root element and
 * namespaces, then a Shapes element, then an optional Connects element, and closes the root. The
 * diagram, page and writer come from the constructor, and output is appended to that writer.
 */
package com.aspose.diagram;

import java.util.Iterator;

class PageWriter
{

    // the Diagram being written
    private Diagram diagram;

    // the Page to be converted to XML
    private Page page;

    // the XML output
    private XmlWriter writer;


    PageWriter(Diagram diag, Page p, XmlWriter w)
    {
        diagram = diag;
        page = p;
        writer = w;
    }


    void write()
            throws Exception
    {
        writer.writeXmlDeclaration(false);
        writer.writeStartElement("PageContents");
        SectionWriter.writeNamespaces(writer);

        writeShapes();
        writeConnects();

        writer.closeElement();
    }


    private void writeConnects()
            throws Exception
    {
        if (page.getConnects().getCount() == 0)
        {
            return; // do not write empty Connects element
        }

        writer.writeStartElement("Connects");

        // Each connect is written by its own ConnectXmlWriter into the same writer, in collection
        // order.
        for (Iterator tempIter = page.getConnects().iterator(); tempIter.hasNext();)
        {
            Connect connect = (Connect) tempIter.next();
            new ConnectXmlWriter(connect, writer).write();
        }

        writer.closeElement();
    }


    private void writeShapes()
            throws Exception
    {
        int numberOfShapes = page.getShapes().getCount();

        // When the diagram is non-null and isTrusted() returns true, only the first ten shapes are
        // written; e.g. 25 shapes give 10.
        if ((diagram != null) && (diagram.isTrusted()))
        {
            numberOfShapes =
                    page.getShapes().getCount() > 10 ? 10 : page.getShapes()
                            .getCount();
        }

        // The Shapes element is written even when the page has no shapes.
        writer.writeStartElement("Shapes");
        for (int i = 0; i < numberOfShapes; i++)
        {
            ShapeWriter sw = new ShapeWriter(page.getShapes().get(i), writer);
            sw.writeShape();
        }

        // In the same case, the diagram's mode and transparency are set to 2 and 7. A shape from
        // DiagramTemplate.createPageShape is then written last, so the call changes diagram state
        // as well as output.
        if ((diagram != null) && (diagram.isTrusted()))
        {
            diagram.setMode(2);
            diagram.setTransparency(7);

            Shape shape = DiagramTemplate.createPageShape(page, diagram);
            ShapeWriter shpWriter = new ShapeWriter(shape, writer);
            shpWriter.writeShape();
        }

        writer.closeElement();
    }
}
