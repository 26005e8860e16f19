/*
 * Writes one MoveTo row: a "Row" element with T="MoveTo" and the IX and Del attributes, followed
 * by the X and Y cells.
 */
package com.aspose.diagram;

class MoveToWriter
{
    private MoveTo moveTo;
    private XmlWriter w;

    MoveToWriter(MoveTo mt, XmlWriter xmlWriter)
    {
        moveTo = mt;
        w = xmlWriter;
    }
    void writeMoveTo() throws Exception
    {
        w.writeStartElement("Row");
        w.writeAttributeIfNotEmpty("T",  "MoveTo");
        w.writeIntAttribute("IX", moveTo.getIX());
        w.writeBoolAttribute("Del", moveTo.getDel());
        writeX();
        writeY();
        w.closeElement();
    }
    void writeX() throws Exception
    {
        w.writeDoubleCell("X", moveTo.getX());
    }
    void writeY() throws Exception
    {
        w.writeDoubleCell("Y", moveTo.getY());
    }
}
