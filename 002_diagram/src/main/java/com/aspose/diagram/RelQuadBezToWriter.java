/*
 * Writes one RelQuadBezTo geometry row as an XML Row element. It sets T to RelQuadBezTo, writes IX
 * and Del, and adds X, Y, A and B as double cells in that order before closing the element. The
 * per-cell methods rely on the Row element opened by writeRelQuadBezTo.
 */
package com.aspose.diagram;

class RelQuadBezToWriter
{
    private RelQuadBezTo relQuadBezTo;
    private XmlWriter writer;

    RelQuadBezToWriter(RelQuadBezTo relQuadBezTo, XmlWriter writer)
    {
        this.relQuadBezTo = relQuadBezTo;
        this.writer = writer;
    }

    void writeRelQuadBezTo() throws Exception {
        writer.writeStartElement("Row");
        writer.writeAttributeIfNotEmpty("T", "RelQuadBezTo");
        writer.writeIntAttribute("IX", relQuadBezTo.getIX());
        writer.writeBoolAttribute("Del", relQuadBezTo.getDel());

        writeX();
        writeY();
        writeA();
        writeB();

        writer.closeElement();
    }

    void writeX() throws Exception {
        writer.writeDoubleCell("X", relQuadBezTo.getX());
    }

    void writeY() throws Exception {
        writer.writeDoubleCell("Y", relQuadBezTo.getY());
    }

    void writeA() throws Exception {
        writer.writeDoubleCell("A", relQuadBezTo.getA());
    }

    void writeB() throws Exception {
        writer.writeDoubleCell("B", relQuadBezTo.getB());
    }
}
