/*
 * Writes the six alignment flags of an Align object as boolean cells through the XmlWriter it is
 * given. writeAll calls one method per flag, and each method reads one getter and emits one cell
 * named after that flag.
 */
package com.aspose.diagram;

class AlignSerializer {
    private Align align;
    private XmlWriter writer;

    AlignSerializer(Align align, XmlWriter writer) {
        this.align = align;
        this.writer = writer;
    }

    /**
     * The order of calls sets the order of cells in the output: the left, center and right cells
     * are written first, then top, middle and bottom.
     */
    void writeAll() throws Exception {
        writeAlignLeft();
        writeAlignCenter();
        writeAlignRight();
        writeAlignTop();
        writeAlignMiddle();
        writeAlignBottom();
    }

    void writeAlignLeft() throws Exception {
        writer.writeBoolCell("AlignLeft", align.getAlignLeft());
    }

    void writeAlignCenter() throws Exception {
        writer.writeBoolCell("AlignCenter", align.getAlignCenter());
    }

    void writeAlignRight() throws Exception {
        writer.writeBoolCell("AlignRight", align.getAlignRight());
    }

    void writeAlignTop() throws Exception {
        writer.writeBoolCell("AlignTop", align.getAlignTop());
    }

    void writeAlignMiddle() throws Exception {
        writer.writeBoolCell("AlignMiddle", align.getAlignMiddle());
    }

    void writeAlignBottom() throws Exception {
        writer.writeBoolCell("AlignBottom", align.getAlignBottom());
    }
}
