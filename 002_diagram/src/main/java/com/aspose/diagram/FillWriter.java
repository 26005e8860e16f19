/*
 * Writes the fill and shadow cells of one Fill object through the XmlWriter it is given, one cell
 * per method. Each cell is written as a color cell, an integer cell or a double cell, depending on
 * what the Fill getter returns. The Fill and the writer are set once in the constructor and shared
 * by every method. writeAll emits the cells in a fixed order: fill colors and pattern, shadow
 * colors and pattern, transparencies, then the shape shadow settings. The single-cell writers are
 * package-visible, so a caller can also emit just one cell.
 */
package com.aspose.diagram;

class FillWriter {
    private Fill fill;
    private XmlWriter writer;

    FillWriter(Fill fillParam, XmlWriter xmlWriterParam) {
        this.fill = fillParam;
        this.writer = xmlWriterParam;
    }

    /**
     * The call order here sets the order of cells in the output. An exception from any writer
     * stops the cells after it from being written.
     */
    void writeAll() throws Exception {
        writeFillForegnd();
        writeFillBkgnd();
        writeFillPattern();

        writeShdwForegnd();
        writeShdwBkgnd();
        writeShdwPattern();

        writeFillForegndTrans();
        writeFillBkgndTrans();

        writeShdwForegndTrans();
        writeShdwBkgndTrans();

        writeShapeShdwType();
        writeShapeShdwOffsetX();
        writeShapeShdwOffsetY();
        writeShapeShdwObliqueAngle();
        writeShapeShdwScaleFactor();
        writeShapeShdwShow();
        writeShapeShdwBlur();
    }

    void writeFillForegnd() throws Exception {
        writer.writeColorCell("FillForegnd", fill.getFillForegnd());
    }

    void writeFillBkgnd() throws Exception {
        writer.writeColorCell("FillBkgnd", fill.getFillBkgnd());
    }

    void writeFillPattern() throws Exception {
        writer.writeIntValueCell("FillPattern", fill.getFillPattern());
    }

    void writeShdwForegnd() throws Exception {
        writer.writeColorCell("ShdwForegnd", fill.getShdwForegnd());
    }

    void writeShdwBkgnd() throws Exception {
        writer.writeColorCell("ShdwBkgnd", fill.getShdwBkgnd());
    }

    void writeShdwPattern() throws Exception {
        writer.writeIntValueCell("ShdwPattern", fill.getShdwPattern());
    }

    /**
     * Transparency values and the shape shadow geometry below (offsets, oblique angle, scale
     * factor, blur) all go through writeDoubleCell.
     */
    void writeFillForegndTrans() throws Exception {
        writer.writeDoubleCell("FillForegndTrans", fill.getFillForegndTrans());
    }

    void writeFillBkgndTrans() throws Exception {
        writer.writeDoubleCell("FillBkgndTrans", fill.getFillBkgndTrans());
    }

    void writeShdwForegndTrans() throws Exception {
        writer.writeDoubleCell("ShdwForegndTrans", fill.getShdwForegndTrans());
    }

    void writeShdwBkgndTrans() throws Exception {
        writer.writeDoubleCell("ShdwBkgndTrans", fill.getShdwBkgndTrans());
    }

    /**
     * ShapeShdwType and ShapeShdwShow are the only cells written with writeIntCell. They pass both
     * the formula part (getUfe) and the integer value, while the pattern cells use
     * writeIntValueCell with the Fill getter's result alone.
     */
    void writeShapeShdwType() throws Exception {
        writer.writeIntCell("ShapeShdwType", fill.getShapeShdwType().getUfe(), fill.getShapeShdwType().getValue());
    }

    void writeShapeShdwOffsetX() throws Exception {
        writer.writeDoubleCell("ShapeShdwOffsetX", fill.getShapeShdwOffsetX());
    }

    void writeShapeShdwOffsetY() throws Exception {
        writer.writeDoubleCell("ShapeShdwOffsetY", fill.getShapeShdwOffsetY());
    }

    void writeShapeShdwObliqueAngle() throws Exception {
        writer.writeDoubleCell("ShapeShdwObliqueAngle", fill.getShapeShdwObliqueAngle());
    }

    void writeShapeShdwScaleFactor() throws Exception {
        writer.writeDoubleCell("ShapeShdwScaleFactor", fill.getShapeShdwScaleFactor());
    }

    void writeShapeShdwShow() throws Exception {
        writer.writeIntCell("ShapeShdwShow", fill.getShapeShdwShow().getUfe(), fill.getShapeShdwShow().getValue());
    }

    void writeShapeShdwBlur() throws Exception {
        writer.writeDoubleCell("ShapeShdwBlur", fill.getShapeShdwBlur());
    }

}
