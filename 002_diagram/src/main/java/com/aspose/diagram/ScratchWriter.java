package com.aspose.diagram;

/**
 * Writes one row of a Scratch section: its IX (and Del when set) and the X, Y, A, B, C and D
 * cells.
 */
class ScratchWriter
{
    private Scratch scratch;
    private XmlWriter writer;

    ScratchWriter(final Scratch scratch, final XmlWriter writer) {
        this.scratch = scratch;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeIntAttribute("IX", scratch.getIX());
        if (scratch.getDel() != 0)
            writer.writeBoolAttribute("Del", scratch.getDel());
        writer.writeDoubleCell("X", scratch.getX());
        writer.writeDoubleCell("Y", scratch.getY());
        writer.writeValueCell("A", scratch.getA());
        writer.writeValueCell("B", scratch.getB());
        writer.writeValueCell("C", scratch.getC());
        writer.writeValueCell("D", scratch.getD());
        writer.closeElement();
    }
}
