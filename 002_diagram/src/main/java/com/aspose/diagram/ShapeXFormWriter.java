package com.aspose.diagram;

/**
 * Writes the transform cells of a shape or page sheet: pin, size, local pin, angle, flips and
 * resize mode. Default cells are left out by the cell writers.
 */
class ShapeXFormWriter
{
    private XForm source;
    private XmlWriter writer;

    ShapeXFormWriter(final XForm source, final XmlWriter writer) {
        this.source = source;
        this.writer = writer;
    }

    void writeAll() throws Exception {
        writer.writeDoubleCell("PinX", source.getPinX());
        writer.writeDoubleCell("PinY", source.getPinY());
        writer.writeDoubleCell("Width", source.getWidth());
        writer.writeDoubleCell("Height", source.getHeight());
        writer.writeDoubleCell("LocPinX", source.getLocPinX());
        writer.writeDoubleCell("LocPinY", source.getLocPinY());
        writer.writeDoubleCell("Angle", source.getAngle());
        writer.writeBoolCell("FlipX", source.getFlipX());
        writer.writeBoolCell("FlipY", source.getFlipY());
        writer.writeIntValueCell("ResizeMode", source.getResizeMode());
    }
}
