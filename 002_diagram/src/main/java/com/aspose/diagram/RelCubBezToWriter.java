/*
 * Writes one RelCubBezTo geometry row as an XML Row element. It sets T to RelCubBezTo and writes
 * the row's IX and Del attributes. It then adds X, Y, A, B, C and D as double cells in that order
 * and closes the element. The per-cell methods write into whatever element is open, so they belong
 * between the start and close calls in writeRelCubBezTo.
 */
package com.aspose.diagram;

class RelCubBezToWriter
{
    private RelCubBezTo relCubBezTo;
    private XmlWriter writer;

    RelCubBezToWriter(RelCubBezTo relCubBezTo, XmlWriter writer)
    {
        this.relCubBezTo = relCubBezTo;
        this.writer = writer;
    }

    void writeRelCubBezTo() throws Exception {
        writer.writeStartElement("Row");
        writer.writeAttributeIfNotEmpty("T", "RelCubBezTo");
        writer.writeIntAttribute("IX", relCubBezTo.getIX());
        writer.writeBoolAttribute("Del", relCubBezTo.getDel());

        writeX();
        writeY();
        writeA();
        writeB();
        writeC();
        writeD();

        writer.closeElement();
    }

    void writeX() throws Exception {
        writer.writeDoubleCell("X", relCubBezTo.getX());
    }

    void writeY() throws Exception {
        writer.writeDoubleCell("Y", relCubBezTo.getY());
    }

    void writeA() throws Exception {
        writer.writeDoubleCell("A", relCubBezTo.getA());
    }

    void writeB() throws Exception {
        writer.writeDoubleCell("B", relCubBezTo.getB());
    }

    void writeC() throws Exception {
        writer.writeDoubleCell("C", relCubBezTo.getC());
    }

    void writeD() throws Exception {
        writer.writeDoubleCell("D", relCubBezTo.getD());

    }
}
