/*
 * Reads and writes a Field element, its IX and Del attributes and its nine child cells, using the
 * Field given at construction. init registers read and write handlers per child name. finish
 * dispatches each child by its index in childNames, and writeContent writes all nine in a fixed
 * order. Value and Format are handed to a ValueSolutionHandler built around the shared reader or
 * writer. The other children are either plain integer cells or cells read as a Ufe part plus an
 * integer.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class FieldSerializer extends AbstractValueIO {

    /**
     * Every read method fills this object and every write method reads from it.
     */
    private Field field;

    public FieldSerializer(Field field, BinaryRecordBase parent)
            throws Exception {
        // The field is assigned only after the base constructor returns, so any override called
        // from there would find it null.
        super(field.getNode(), parent);
        this.field = field;
    }

    @Override
    protected void init() throws Exception {
        // Each pair lists the read handler first and the write handler second.
        getHandlers().register("Value", new ElementHandler[] {
                new ElementHandler(this, "ReadValue"),
                new ElementHandler(this, "WriteValue") });
        getHandlers().register("EditMode", new ElementHandler[] {
                new ElementHandler(this, "ReadEditMode"),
                new ElementHandler(this, "WriteEditMode") });
        getHandlers().register("Format", new ElementHandler[] {
                new ElementHandler(this, "ReadFormat"),
                new ElementHandler(this, "WriteFormat") });
        getHandlers().register("Type",
                new ElementHandler[] { new ElementHandler(this, "ReadType"),
                        new ElementHandler(this, "WriteType") });
        getHandlers().register("UICat",
                new ElementHandler[] { new ElementHandler(this, "ReadUICat"),
                        new ElementHandler(this, "WriteUICat") });
        getHandlers().register("UICod",
                new ElementHandler[] { new ElementHandler(this, "ReadUICod"),
                        new ElementHandler(this, "WriteUICod") });
        getHandlers().register("UIFmt",
                new ElementHandler[] { new ElementHandler(this, "ReadUIFmt"),
                        new ElementHandler(this, "WriteUIFmt") });
        getHandlers().register("Calendar", new ElementHandler[] {
                new ElementHandler(this, "ReadCalendar"),
                new ElementHandler(this, "WriteCalendar") });
        getHandlers().register("ObjectKind", new ElementHandler[] {
                new ElementHandler(this, "ReadObjectKind"),
                new ElementHandler(this, "WriteObjectKind") });
    }

    @Override
    protected void finish() throws Exception {
        // One cursor serves the whole loop, which runs while readTextUntil, bounded by the Field
        // name, returns true; each pass leaves the current child name in evt.
        ElementCursor evt = new ElementCursor();
        while (getReader().readTextUntil(evt, "Field")) {
            // Case numbers follow the order of childNames, so the two must change together; an
            // index outside 0 to 8 matches no case and the child is passed over.
            switch (childNames.indexOf(evt.getValue())) {
            case 0:
                readValue();
                break;

            case 1:
                readEditMode();
                break;

            case 2:
                readFormat();
                break;

            case 3:
                readType();
                break;

            case 4:
                readUICat();
                break;

            case 5:
                readUICod();
                break;

            case 6:
                readUIFmt();
                break;

            case 7:
                readCalendar();
                break;

            case 8:
                readObjectKind();
                break;

            }
        }
    }

    @Override
    protected void writeContent() throws Exception {
        // The write order is fixed and matches the childNames order, with Value first and
        // ObjectKind last.
        writeValue("Value");
        writeEditMode("EditMode");
        writeFormat("Format");
        writeType("Type");
        writeUICat("UICat");
        writeUICod("UICod");
        writeUIFmt("UIFmt");
        writeCalendar("Calendar");
        writeObjectKind("ObjectKind");
    }

    /**
     * Read attributes. loading corresponding attributes to fields of object.
     * 
     */
    @Override
    protected void loadBody() {
        // The current IX and Del values are passed as fallbacks, so absent attributes leave the
        // field unchanged.
        field.setIX(getReader().getIntAttribute("IX", field.getIX()));
        field.setDel(getReader().getTriStateAttribute("Del", field.getDel()));
    }

    /**
     * write attributes.
     * 
     */
    @Override
    protected void beforeWrite() throws Exception {
        // IX is written as an int attribute and Del as a flag attribute.
        getWriter().writeIntAttribute("IX", field.getIX());
        getWriter().writeFlagAttribute("Del", field.getDel());
    }

    /**
     * Maps each child name to an index from 0 to 8 for the switch in finish.
     */
    private static final PerfectHashIndex childNames = new PerfectHashIndex(
            "Value", "EditMode", "Format", "Type", "UICat", "UICod", "UIFmt",
            "Calendar", "ObjectKind");

    /**
     * 
     * read <element name="Value"/>.
     * 
     */
    public void readValue() throws Exception {
        // The handler shares this serializer's reader, so whatever it consumes advances the same
        // stream that the loop in finish is walking.
        ValueSolutionHandler handler = new ValueSolutionHandler(
                field.getValue(), getReader());
        handler.read();
    }

    /**
     * 
     * read <element name="EditMode"/>.
     * 
     */
    public void readEditMode() throws Exception {
        // Integer cells are filled in place through the object passed in; UICat, UICod and UIFmt
        // below do the same.
        readIntValue(field.getEditMode());
    }

    /**
     * 
     * read <element name="Format"/>.
     * 
     */
    public void readFormat() throws Exception {
        // Format goes through the same handler type as Value, so both are parsed by identical
        // code.
        ValueSolutionHandler handler = new ValueSolutionHandler(
                field.getFormat(), getReader());
        handler.read();
    }

    /**
     * 
     * read <element name="Type"/>.
     * 
     */
    public void readType() throws Exception {
        // Two steps: readUnitFormulaErr fills the Ufe part, then the next integer from the reader
        // is stored with setValue.
        readUnitFormulaErr(field.getType().getUfe());
        field.getType().setValue(getReader().readIntValue());
    }

    /**
     * 
     * read <element name="UICat"/>.
     * 
     */
    public void readUICat() throws Exception {
        readIntValue(field.getUICat());
    }

    /**
     * 
     * read <element name="UICod"/>.
     * 
     */
    public void readUICod() throws Exception {
        readIntValue(field.getUICod());
    }

    /**
     * 
     * read <element name="UIFmt"/>.
     * 
     */
    public void readUIFmt() throws Exception {
        readIntValue(field.getUIFmt());
    }

    /**
     * 
     * read <element name="Calendar"/>.
     * 
     */
    public void readCalendar() throws Exception {
        // Same two-step read as readType.
        readUnitFormulaErr(field.getCalendar().getUfe());
        field.getCalendar().setValue(getReader().readIntValue());
    }

    /**
     * 
     * read <element name="ObjectKind"/>.
     * 
     */
    public void readObjectKind() throws Exception {
        // Same two-step read as readType.
        readUnitFormulaErr(field.getObjectKind().getUfe());
        field.getObjectKind().setValue(getReader().readIntValue());
    }

    /**
     * 
     * write <element name="Value"/>.
     * 
     */
    public void writeValue(String name) throws Exception {
        // The handler is built from the value and the writer only, while writeFormat also passes
        // its name.
        ValueSolutionHandler handler = new ValueSolutionHandler(
                field.getValue(), getWriter());
        handler.write();
    }

    /**
     * 
     * write <element name="EditMode"/>.
     * 
     */
    public void writeEditMode(String name) throws Exception {
        // Integer cells are written under the name that writeContent passes.
        writeIntElement(name, field.getEditMode());
    }

    /**
     * 
     * write <element name="Format"/>.
     * 
     */
    public void writeFormat(String name) throws Exception {
        // Format is written through the same handler path as Value, under its own name.
        ValueSolutionHandler handler = new ValueSolutionHandler(
                field.getFormat(), name, getWriter());
        handler.write();
    }

    /**
     * 
     * write <element name="Type"/>.
     * 
     */
    public void writeType(String name) throws Exception {
        // The Ufe part and the integer value go out in one call, mirroring the two steps in
        // readType.
        writeUnitFormulaErrElement(name, field.getType().getUfe(), field
                .getType().getValue());
    }

    /**
     * 
     * write <element name="UICat"/>.
     * 
     */
    public void writeUICat(String name) throws Exception {
        writeIntElement(name, field.getUICat());
    }

    /**
     * 
     * write <element name="UICod"/>.
     * 
     */
    public void writeUICod(String name) throws Exception {
        writeIntElement(name, field.getUICod());
    }

    /**
     * 
     * write <element name="UIFmt"/>.
     * 
     */
    public void writeUIFmt(String name) throws Exception {
        writeIntElement(name, field.getUIFmt());
    }

    /**
     * 
     * write <element name="Calendar"/>.
     * 
     */
    public void writeCalendar(String name) throws Exception {
        // Same combined write as writeType.
        writeUnitFormulaErrElement(name, field.getCalendar().getUfe(), field
                .getCalendar().getValue());
    }

    /**
     * 
     * write <element name="ObjectKind"/>.
     * 
     */
    public void writeObjectKind(String name) throws Exception {
        writeUnitFormulaErrElement(name, field.getObjectKind().getUfe(), field
                .getObjectKind().getValue());
    }
}
