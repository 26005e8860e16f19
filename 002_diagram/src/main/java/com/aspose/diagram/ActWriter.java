/*
 * Serializes one Act as a Row element on the shared XmlWriter: writeRow opens the row, writes its
 * N and Del attributes, emits eleven cells in a fixed order, then closes the row. Each cell helper
 * reads one Act getter and writes it as either a string cell or a boolean cell.
 */
package com.aspose.diagram;

class ActWriter {
    private Act act;
    private XmlWriter writer;

    ActWriter(Act act, XmlWriter writer) {
        this.act = act;
        this.writer = writer;
    }

    /**
     * The cell calls must stay between writeStartElement and closeElement so the cells nest inside
     * this Row, and the order of the calls sets the order of the cells in the output.
     */
    void writeRow() throws Exception {
        writer.writeStartElement("Row");

        // N is left out when the name is empty.
        writer.writeAttributeIfNotEmpty("N", act.getName());
        writer.writeBoolAttribute("Del", act.getDel());

        writeMenu();
        writeAction();
        writeChecked();
        writeDisabled();
        writeReadOnly();
        writeInvisible();
        writeBeginGroup();
        writeFlyoutChild();
        writeTagName();
        writeButtonFace();
        writeSortKey();

        writer.closeElement();
    }

    void writeMenu() throws Exception {
        writer.writeStrCell("Menu", act.getMenu());
    }

    void writeAction() throws Exception {
        writer.writeStrCell("Action", act.getAction());
    }

    void writeChecked() throws Exception {
        writer.writeBoolCell("Checked", act.getChecked());
    }

    void writeDisabled() throws Exception {
        writer.writeBoolCell("Disabled", act.getDisabled());
    }

    void writeReadOnly() throws Exception {
        writer.writeBoolCell("ReadOnly", act.getReadOnly());
    }

    void writeInvisible() throws Exception {
        writer.writeBoolCell("Invisible", act.getInvisible());
    }

    void writeBeginGroup() throws Exception {
        writer.writeBoolCell("BeginGroup", act.getBeginGroup());
    }

    void writeFlyoutChild() throws Exception {
        writer.writeBoolCell("FlyoutChild", act.getFlyoutChild());
    }

    void writeTagName() throws Exception {
        writer.writeStrCell("TagName", act.getTagName());
    }

    void writeButtonFace() throws Exception {
        writer.writeStrCell("ButtonFace", act.getButtonFace());
    }

    void writeSortKey() throws Exception {
        writer.writeStrCell("SortKey", act.getSortKey());
    }
}
