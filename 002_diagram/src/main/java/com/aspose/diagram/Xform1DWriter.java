/*
 * Writes the begin and end point cells of a one-dimensional transform through an XmlWriter. Each
 * cell is written as a double, read from the XForm1D given to the constructor.
 */
package com.aspose.diagram;

class Xform1DWriter
{
    private XForm1D source;
    private XmlWriter writer;
    
    Xform1DWriter(final XForm1D source, final XmlWriter writer) {
        this.source = source;
        this.writer = writer;
    }
    
    /**
     * Writes the cells in the fixed order BeginX, BeginY, EndX, EndY. Calling a single method
     * writes just that cell.
     */
    void writeAll() throws Exception {
        this.writeBeginX();
        this.writeBeginY();
        this.writeEndX();
        this.writeEndY();
    }
    
    void writeBeginX() throws Exception {
        this.writer.writeDoubleCell("BeginX", this.source.getBeginX());
    }
    
    void writeBeginY() throws Exception {
        this.writer.writeDoubleCell("BeginY", this.source.getBeginY());
    }
    
    void writeEndX() throws Exception {
        this.writer.writeDoubleCell("EndX", this.source.getEndX());
    }
    
    void writeEndY() throws Exception {
        this.writer.writeDoubleCell("EndY", this.source.getEndY());
    }
}
