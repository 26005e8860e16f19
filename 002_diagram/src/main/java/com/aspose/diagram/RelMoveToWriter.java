/*
 * Writes a RelMoveTo as a Row element with T=RelMoveTo, IX and Del attributes, followed by X and Y
 * double cells. writeRelMoveTo opens and closes the Row, so writeX and writeY are valid only
 * between those two calls.
 */
package com.aspose.diagram;

class RelMoveToWriter
{
    private RelMoveTo relMoveTo;
    private XmlWriter writer;
    
    RelMoveToWriter(RelMoveTo relMoveTo, XmlWriter writer)
    {
        this.relMoveTo = relMoveTo;
        this.writer = writer;
    }
    
    void writeRelMoveTo() throws Exception
    {
        writer.writeStartElement("Row");
        writer.writeAttributeIfNotEmpty("T", "RelMoveTo");
        writer.writeIntAttribute("IX", relMoveTo.getIX());
        writer.writeBoolAttribute("Del", relMoveTo.getDel());
        writeX();
        writeY();
        writer.closeElement();
    }
    
    void writeX() throws Exception
    {
        writer.writeDoubleCell("X", relMoveTo.getX());
    }
    
    void writeY() throws Exception
    {
        writer.writeDoubleCell("Y", relMoveTo.getY());
    }
}
