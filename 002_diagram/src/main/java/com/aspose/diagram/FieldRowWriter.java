/*
 * Writes one Field row as a Row element: the IX attribute, then nine cells in a fixed order, then
 * the closing tag. Type, Calendar and ObjectKind go through writeIntCell with both their formula
 * (getUfe) and their value; the other cells pass only a value.
 */
package com.aspose.diagram;

class FieldRowWriter {

    private Field field;
    private XmlWriter writer;

    FieldRowWriter(Field field, XmlWriter writer) {
        this.field = field;
        this.writer = writer;
    }

    void writeRow() throws Exception {
        this.writer.writeStartElement("Row");
        // IX is the only attribute, and it precedes the cells because it belongs to the Row start
        // tag.
        this.writer.writeIntAttribute("IX", this.field.getIX());

        writeValue();
        writeEditMode();
        writeFormat();
        writeType();
        writeUICat();
        writeUICod();
        writeUIFmt();
        writeCalendar();
        writeObjectKind();

        this.writer.closeElement();
    }

    void writeValue() throws Exception {
        this.writer.writeValueCell("Value", this.field.getValue());
    }

    void writeEditMode() throws Exception {
        this.writer.writeIntValueCell("EditMode", this.field.getEditMode());
    }

    void writeFormat() throws Exception {
        this.writer.writeValueCell("Format", this.field.getFormat());
    }

    /**
     * Type carries a formula as well as a value, so it uses writeIntCell rather than
     * writeIntValueCell.
     */
    void writeType() throws Exception {
        this.writer.writeIntCell("Type", this.field.getType().getUfe(), this.field.getType().getValue());
    }

    void writeUICat() throws Exception {
        this.writer.writeIntValueCell("UICat", this.field.getUICat());
    }

    void writeUICod() throws Exception {
        this.writer.writeIntValueCell("UICod", this.field.getUICod());
    }

    void writeUIFmt() throws Exception {
        this.writer.writeIntValueCell("UIFmt", this.field.getUIFmt());
    }

    void writeCalendar() throws Exception {
        this.writer.writeIntCell("Calendar", this.field.getCalendar().getUfe(), this.field.getCalendar().getValue());
    }

    void writeObjectKind() throws Exception {
        this.writer.writeIntCell("ObjectKind", this.field.getObjectKind().getUfe(), this.field.getObjectKind().getValue());
    }
}
