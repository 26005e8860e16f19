/*
 * Writes a LineTo row as a Row element with T, IX and Del attributes and X and Y double cells.
 */
package com.aspose.diagram;

class LineToWriter {
  private LineTo lineTo;
  private XmlWriter writer;
  
  LineToWriter(LineTo ln,XmlWriter wr){
    this.lineTo=ln;
    this.writer=wr;
  }
  /**
   * X is written before Y, and the row element is closed after both cells.
   */
  void writeLineTo() throws Exception{
    writer.writeStartElement("Row");
    writer.writeAttributeIfNotEmpty("T", "LineTo");
    writer.writeIntAttribute("IX", lineTo.getIX());
    writer.writeBoolAttribute("Del", lineTo.getDel());
    writeX();
    writeY();
    writer.closeElement();
  }
  void writeX() throws Exception{
    writer.writeDoubleCell("X", lineTo.getX());
  }
  void writeY() throws Exception{
    writer.writeDoubleCell("Y", lineTo.getY());
  }

}
