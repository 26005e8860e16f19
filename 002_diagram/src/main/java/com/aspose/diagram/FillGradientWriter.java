/*
 * Writes a gradient fill as XML. It emits the direction, angle and enabled cells first, then a
 * FillGradient section with one entry per stop, each written by its own GradientStopWriter in
 * iteration order.
 */
package com.aspose.diagram;

import java.util.Iterator;

class FillGradientWriter
{
    private GradientFill fill;
    private XmlWriter writer;

    FillGradientWriter(GradientFill fill, XmlWriter writer)
    {
        this.fill = fill;
        this.writer = writer;
    }

    void write()
        throws Exception
    {
        writer.writeIntValueCell("FillGradientDir", fill.getGradientDir());

        writer.writeDoubleCell("FillGradientAngle", fill.getGradientAngle());

        writer.writeBoolCell("FillGradientEnabled", fill.getGradientEnabled());

        writeStops();
    }

    void writeStops()
        throws Exception
    {
        // An empty stop list writes no Section element at all, not an empty one.
        if (fill.getGradientStops().getCount() == 0) {
            return;
        }

        writer.writeStartElement("Section");
        writer.writeAttributeIfNotEmpty("N", "FillGradient");

        Iterator iterator = fill.getGradientStops().iterator();
        while (iterator.hasNext())
        {
            writeStop((GradientStop) iterator.next());
        }

        // This ends the Section opened above, so every stop written in between becomes its child.
        writer.closeElement();
    }

    void writeStop(GradientStop stop)
        throws Exception
    {
        new GradientStopWriter(stop, writer).write();
    }
}
