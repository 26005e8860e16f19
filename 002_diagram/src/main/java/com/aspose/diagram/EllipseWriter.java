/*
 * Writes one ellipse as a Row element typed "Ellipse", with IX and Del attributes followed by six
 * double cells X, Y, A, B, C and D. The element is opened, filled and closed in a single
 * writeEllipse call, so each write helper is only meaningful while that row is open.
 */
package com.aspose.diagram;

class EllipseWriter {
  private Ellipse ellipse;
  private XmlWriter writer;

  EllipseWriter(Ellipse ellipse, XmlWriter writer) {
    this.ellipse = ellipse;
    this.writer = writer;
  }

  void writeEllipse() throws Exception {
    this.writer.writeStartElement("Row");

    // Because the type string is a fixed non-empty literal, the T attribute is always written.
    this.writer.writeAttributeIfNotEmpty("T", "Ellipse");

    this.writer.writeIntAttribute("IX", this.ellipse.getIX());

    this.writer.writeBoolAttribute("Del", this.ellipse.getDel());

    writeX();

    writeY();

    writeA();

    writeB();

    writeC();

    writeD();

    // Ends the Row opened above, after all six cells have been written inside it.
    this.writer.closeElement();
  }

  void writeX() throws Exception {
    this.writer.writeDoubleCell("X", this.ellipse.getX());
  }

  void writeY() throws Exception {
    this.writer.writeDoubleCell("Y", this.ellipse.getY());
  }

  void writeA() throws Exception {
    this.writer.writeDoubleCell("A", this.ellipse.getA());
  }

  void writeB() throws Exception {
    this.writer.writeDoubleCell("B", this.ellipse.getB());
  }

  void writeC() throws Exception {
    this.writer.writeDoubleCell("C", this.ellipse.getC());
  }

  void writeD() throws Exception {
    this.writer.writeDoubleCell("D", this.ellipse.getD());
  }
}
