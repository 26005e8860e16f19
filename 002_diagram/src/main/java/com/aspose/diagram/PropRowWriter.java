/*
 * Writes one custom property as a Row element. The row's N attribute comes from Name, or from
 * NameU when Name is empty. Del follows, then the ten cells from Value to Calendar. When an
 * oldProp is given, a cell is written only if it differs from the same cell of oldProp by equals,
 * so the row holds only the changed cells. With a null oldProp every cell is written.
 */
package com.aspose.diagram;

class PropRowWriter
{
    private XmlWriter writer;
    private Prop prop;
    private SectionWriter valueWriter;
    /**
     * This is the comparison baseline for writeRow; it may be null, which disables all skipping.
     */
    private Prop oldProp;

    PropRowWriter(Prop prop, XmlWriter writer, Prop oldProp)
    {
        this.prop = prop;
        this.oldProp = oldProp;
        this.writer = writer;
        this.valueWriter = new SectionWriter(writer);
    }

    void writeRow() throws Exception
    {
        this.writer.writeStartElement("Row");
        // Name wins over NameU. When both are empty the Row gets no N attribute.
        if (prop.getName().length() > 0)
            this.writer.writeAttributeIfNotEmpty("N", prop.getName());
        else if (prop.getNameU().length() > 0) this.writer.writeAttributeIfNotEmpty("N", prop.getNameU());

        this.writer.writeBoolAttribute("Del", prop.getDel());

        // The null check short-circuits, so equals is never reached without an old prop. Example:
        // if the old and new props differ only in Label, the Row holds the N and Del attributes
        // and a single Label cell.
        if (oldProp == null || !prop.getValue().equals(oldProp.getValue())) writeValue();
        if (oldProp == null || !prop.getPrompt().equals(oldProp.getPrompt())) writePrompt();
        if (oldProp == null || !prop.getLabel().equals(oldProp.getLabel())) writeLabel();
        if (oldProp == null || !prop.getFormat().equals(oldProp.getFormat())) writeFormat();
        if (oldProp == null || !prop.getType().equals(oldProp.getType())) writeType();
        if (oldProp == null || !prop.getSortKey().equals(oldProp.getSortKey())) writeSortKey();
        if (oldProp == null || !prop.getInvisible().equals(oldProp.getInvisible())) writeInvisible();
        if (oldProp == null || !prop.getVerify().equals(oldProp.getVerify())) writeVerify();
        if (oldProp == null || !prop.getLangID().equals(oldProp.getLangID())) writeLangID();
        if (oldProp == null || !prop.getCalendar().equals(oldProp.getCalendar())) writeCalendar();

        this.writer.closeElement();
    }

    void writeValue() throws Exception
    {
        // When the type's value is 0 and the value has a ufev, that ufev's unit is set to 231
        // before the cell is written.
        if (prop.getType().getValue() == 0 && prop.getValue().getUfev() != null)
        {
            prop.getValue().getUfev().setUnit(231);
        }

        this.writer.writeValueCell("Value", prop.getValue());
    }

    void writePrompt() throws Exception
    {
        this.writer.writeStrCell("Prompt", prop.getPrompt());
    }

    void writeLabel() throws Exception
    {
        this.writer.writeStrCell("Label", prop.getLabel());
    }

    void writeFormat() throws Exception
    {
        this.writer.writeStrCell("Format", prop.getFormat());
    }

    /**
     * Type and Calendar pass both the formula part from getUfe and the numeric value to
     * writeIntCell, unlike the plain string and bool cells.
     */
    void writeType() throws Exception
    {
        this.writer.writeIntCell("Type", prop.getType().getUfe(), prop.getType().getValue());
    }

    void writeSortKey() throws Exception
    {
        this.writer.writeStrCell("SortKey", prop.getSortKey());
    }

    void writeInvisible() throws Exception
    {
        this.writer.writeBoolCell("Invisible", prop.getInvisible());
    }

    void writeVerify() throws Exception
    {
        this.writer.writeBoolCell("Verify", prop.getVerify());
    }

    void writeLangID() throws Exception
    {
        this.writer.writeIntValueCell("LangID", prop.getLangID());
    }

    void writeCalendar() throws Exception
    {
        this.writer.writeIntCell("Calendar", prop.getCalendar().getUfe(), prop.getCalendar().getValue());
    }

}
