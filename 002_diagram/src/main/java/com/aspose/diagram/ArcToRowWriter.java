/*
 * Writes one ArcTo geometry row as a Row element: writeRow opens the element, writes the T, IX and
 * Del attributes, then the X, Y and A cells through the three helpers, and closes the element.
 */
package com.aspose.diagram;

class ArcToRowWriter {

    private ArcTo arcTo;
    private XmlWriter writer;

    ArcToRowWriter(ArcTo arcTo, XmlWriter writer) {
        this.arcTo = arcTo;
        this.writer = writer;
    }

    void writeRow() throws Exception {
        this.writer.writeStartElement("Row");
        // The literal is never empty, so T is always written; all attributes come before the first
        // cell, while the Row start tag is still open.
        this.writer.writeAttributeIfNotEmpty("T", "ArcTo");
        this.writer.writeIntAttribute("IX", this.arcTo.getIX());

        this.writer.writeBoolAttribute("Del", this.arcTo.getDel());
        writeX();
        writeY();
        writeA();
        this.writer.closeElement();
    }

    void writeX() throws Exception {
        this.writer.writeDoubleCell("X", this.arcTo.getX());
    }

    void writeY() throws Exception {
        this.writer.writeDoubleCell("Y", this.arcTo.getY());
    }

    void writeA() throws Exception {
        this.writer.writeDoubleCell("A", this.arcTo.getA());
    }
}
