/*
 * Writes one RelEllipticalArcTo geometry row as XML. It opens a Row element, writes the row type,
 * IX and Del attributes, then writes six double cells (X, Y, A, B, C, D) in that order, each
 * through its own method, and closes the Row.
 */
package com.aspose.diagram;

class EllipticalArcToWriter
{
    private RelEllipticalArcTo arc;

    private XmlWriter writer;

    EllipticalArcToWriter(RelEllipticalArcTo arc, XmlWriter writer)
    {
        this.arc = arc;
        this.writer = writer;
    }

    void write() throws Exception
    {
        writer.writeStartElement("Row");
        writer.writeAttributeIfNotEmpty("T", "RelEllipticalArcTo");
        writer.writeIntAttribute("IX", arc.getIX());
        writer.writeBoolAttribute("Del", arc.getDel());

        writeX();
        writeY();
        writeA();
        writeB();
        writeC();
        writeD();

        // Closes the Row opened at the start of write, so the six cells end up as its children.
        writer.closeElement();
    }

    void writeX() throws Exception
    {
        writer.writeDoubleCell("X", arc.getX());
    }

    void writeY() throws Exception
    {
        writer.writeDoubleCell("Y", arc.getY());
    }

    void writeA() throws Exception
    {
        writer.writeDoubleCell("A", arc.getA());
    }

    void writeB() throws Exception
    {
        writer.writeDoubleCell("B", arc.getB());
    }

    void writeC() throws Exception
    {
        writer.writeDoubleCell("C", arc.getC());
    }

    void writeD() throws Exception
    {
        writer.writeDoubleCell("D", arc.getD());
    }
}
