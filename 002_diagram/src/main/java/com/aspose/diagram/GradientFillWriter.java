/*
 * Writes a gradient fill as XML cells and one section. write emits the direction, angle and
 * enabled flag as LineGradientDir, LineGradientAngle and LineGradientEnabled. It then calls
 * writeStops, which wraps the stops in a Section named LineGradient and hands each stop, in
 * iterator order, to a fresh GradientStopWriter that shares the same XmlWriter.
 */
package com.aspose.diagram;

import java.util.Iterator;

class GradientFillWriter
{
    GradientFillWriter(GradientFill fill, XmlWriter writer)
    {
        this.fill = fill;
        this.writer = writer;
    }

    void write() throws Exception
    {
        this.writer.writeIntValueCell("LineGradientDir", fill.getGradientDir());
        this.writer.writeDoubleCell("LineGradientAngle", fill.getGradientAngle());
        this.writer.writeBoolCell("LineGradientEnabled", fill.getGradientEnabled());

        writeStops();
    }

    void writeStops() throws Exception
    {
        // With zero stops no Section element is opened at all, so an empty fill never yields an
        // empty LineGradient section.
        if (fill.getGradientStops().getCount() == 0) return;
        this.writer.writeStartElement("Section");
        this.writer.writeAttributeIfNotEmpty("N", "LineGradient");

        Iterator iterator = fill.getGradientStops().iterator();
        while (iterator.hasNext())
            writeStop((GradientStop) iterator.next());

        // This closes the Section opened above, so the start and close calls must stay paired
        // around the stop loop.
        this.writer.closeElement();
    }

    void writeStop(GradientStop stop) throws Exception
    {
        GradientStopWriter stopWriter = new GradientStopWriter(stop, writer);
        stopWriter.write();
    }

    private GradientFill fill;
    private XmlWriter writer;
}
