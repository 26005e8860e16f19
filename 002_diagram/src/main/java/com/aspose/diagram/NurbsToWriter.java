/*
 * Writes a NURBSTo geometry row as one Row element. Its T attribute is "NURBSTo", and it carries
 * the row's IX and Del. Inside it come, in fixed order, the double cells X, Y, A, B, C and D and
 * then the string cell E. The element is closed at the end.
 */
package com.aspose.diagram;

class NurbsToWriter
{
    private NURBSTo nurbs;
    private XmlWriter writer;

    NurbsToWriter(NURBSTo nurbs,  XmlWriter writer)
    {
        this.nurbs = nurbs;
        this.writer = writer;
    }

    void write() throws Exception
    {
        // The T, IX and Del attributes are written while Row is still the open element, before any
        // cell is started inside it.
        this.writer.writeStartElement("Row");
        this.writer.writeAttributeIfNotEmpty("T", "NURBSTo");
        this.writer.writeIntAttribute("IX", nurbs.getIX());

        this.writer.writeBoolAttribute("Del", nurbs.getDel());

        writeX();
        writeY();
        writeA();
        writeB();
        writeC();
        writeD();
        writeE();

        this.writer.closeElement();
    }

    void writeX() throws Exception
    {
        this.writer.writeDoubleCell("X", nurbs.getX());
    }
    void writeY() throws Exception   
    {
        this.writer.writeDoubleCell("Y", nurbs.getY());
    }
    void writeA() throws Exception 
    {
        this.writer.writeDoubleCell("A", nurbs.getA());
    }

    void writeB() throws Exception
    {
        this.writer.writeDoubleCell("B", nurbs.getB());
    }
    void writeC() throws Exception
    {
        this.writer.writeDoubleCell("C", nurbs.getC());
    }
    void writeD() throws Exception
    {
        this.writer.writeDoubleCell("D", nurbs.getD());
    }
    void writeE() throws Exception
    {
        // E is written with writeStrCell, unlike the six double cells before it.
        this.writer.writeStrCell("E", nurbs.getE());
    }
}
