/*
 * Writes one control's data as a single "Row" element, with the control name as the N attribute
 * only when it is not empty. The cells follow in the fixed order X, Y, XDyn, YDyn, XCon, YCon,
 * CanGlue, Prompt. Each write* helper emits one cell on the shared writer.
 */
package com.aspose.diagram;

class ControlRowWriter {
    private Control control;
    private XmlWriter writer;

    ControlRowWriter(Control control, XmlWriter writer) {
        super();
        this.control = control;
        this.writer = writer;
    }

    void write() throws Exception {
        this.writer.writeStartElement("Row");
        this.writer.writeAttributeIfNotEmpty("N", this.control.getName());
        this.writeX();
        this.writeY();
        this.writeXDyn();
        this.writeYDyn();
        this.writeXCon();
        this.writeYCon();
        this.writeCanGlue();
        this.writePrompt();
        // Ends the Row opened in write(), so every cell helper has to run between these two calls.
        this.writer.closeElement();
    }

    void writeX() throws Exception {
        this.writer.writeDoubleCell("X", this.control.getX());
    }

    void writeY() throws Exception {
        this.writer.writeDoubleCell("Y", this.control.getY());
    }

    void writeXDyn() throws Exception {
        this.writer.writeDoubleCell("XDyn", this.control.getXDyn());
    }

    void writeYDyn() throws Exception {
        this.writer.writeDoubleCell("YDyn", this.control.getYDyn());
    }

    void writeXCon() throws Exception {
        // XCon and YCon are written as int cells that carry both the Ufe part and the value of the
        // control's XCon or YCon object.
        this.writer.writeIntCell("XCon", this.control.getXCon().getUfe(), this.control.getXCon().getValue());
    }

    void writeYCon() throws Exception {
        this.writer.writeIntCell("YCon", this.control.getYCon().getUfe(), this.control.getYCon().getValue());
    }

    void writeCanGlue() throws Exception {
        this.writer.writeBoolCell("CanGlue", this.control.canGlue());
    }

    void writePrompt() throws Exception {
        this.writer.writeStrCell("Prompt", this.control.getPrompt());
    }
}
