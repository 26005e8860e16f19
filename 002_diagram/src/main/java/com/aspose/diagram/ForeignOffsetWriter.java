/*
 * Writes a foreign object's image placement as four double cells, ImgOffsetX, ImgOffsetY, ImgWidth
 * and ImgHeight, on the shared XmlWriter.
 */
package com.aspose.diagram;

class ForeignOffsetWriter {
    private Foreign foreign;
    private XmlWriter writer;

    ForeignOffsetWriter(Foreign foreign, XmlWriter writer) {
        this.foreign = foreign;
        this.writer = writer;
    }

    /**
     * The call order here fixes the order of the cells in the output.
     */
    void writeImage() throws Exception {
        writeOffsetX();
        writeOffsetY();
        writeWidth();
        writeHeight();
    }

    void writeOffsetX() throws Exception {
        writer.writeDoubleCell("ImgOffsetX", foreign.getImgOffsetX());
    }

    void writeOffsetY() throws Exception {
        writer.writeDoubleCell("ImgOffsetY", foreign.getImgOffsetY());
    }

    void writeWidth() throws Exception {
        writer.writeDoubleCell("ImgWidth", foreign.getImgWidth());
    }

    void writeHeight() throws Exception {
        writer.writeDoubleCell("ImgHeight", foreign.getImgHeight());
    }
}
