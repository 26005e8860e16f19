/*
 * Serializes one Layer as a Row element: the IX attribute, then one cell per layer property in a
 * fixed order, then the closing tag. writeLayer is the entry point. Each helper emits one named
 * cell through the typed writer call that suits it (string, color, boolean or double), and it
 * relies on writeLayer having already opened the Row.
 */
package com.aspose.diagram;

class LayerRowWriter
{
    private Layer layer;
    private XmlWriter writer;
    
    LayerRowWriter(Layer layer, XmlWriter writer)
    {
        this.layer = layer;
        this.writer = writer;
    }
    
    void writeLayer() throws Exception
    {
        // Each start call must pair with closeElement, and the cells written between the two
        // become children of this Row.
        writer.writeStartElement("Row");
        // IX is written before any cell because attributes must come before the element's child
        // content.
        writer.writeIntAttribute("IX", layer.getIX());
        writeName();
        writeColor();
        writeStatus();
        writeVisible();
        writePrint();
        writeActive();
        writeLock();
        writeSnap();
        writeGlue();
        writeNameUniv();
        writeColorTrans();
        writer.closeElement();
    }
    
    void writeName() throws Exception
    {
        writer.writeStrCell("Name", layer.getName());
    }
    
    void writeColor() throws Exception
    {
        writer.writeColorCell("Color", layer.getColor());
    }
    
    void writeStatus() throws Exception
    {
        writer.writeBoolCell("Status", layer.getStatus());
    }
    
    void writeVisible() throws Exception
    {
        writer.writeBoolCell("Visible", layer.getVisible());
    }
    
    void writePrint() throws Exception
    {
        writer.writeBoolCell("Print", layer.getPrint());
    }
    
    void writeActive() throws Exception
    {
        writer.writeBoolCell("Active", layer.getActive());
    }
    
    void writeLock() throws Exception
    {
        writer.writeBoolCell("Lock", layer.getLock());
    }
    
    void writeSnap() throws Exception
    {
        writer.writeBoolCell("Snap", layer.getSnap());
    }
    
    void writeGlue() throws Exception
    {
        writer.writeBoolCell("Glue", layer.getGlue());
    }
    
    void writeNameUniv() throws Exception
    {
        writer.writeStrCell("NameUniv", layer.getNameUniv());
    }
    
    void writeColorTrans() throws Exception
    {
        writer.writeDoubleCell("ColorTrans", layer.getColorTrans());
    }
}
