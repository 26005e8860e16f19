/*
 * Reads a Section of field rows from XML into a FieldCollection. Each Row element selects or
 * creates a Field by its IX attribute and makes it current. The cell elements that follow load
 * their formula and value into that current field. readElements dispatches on a tag's position in
 * childTags, and registerHandlers registers the same ten tag names with handler names. A cell
 * element met before any Row finds currentField still null.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class FieldSectionLoader extends StyleSheetNode {
    private FieldCollection fields;
    /**
     * This is the field chosen by the last Row element, and every cell loader below writes into
     * it.
     */
    private Field currentField;
    /**
     * Positions in this list are the case numbers in readElements, so reordering the names means
     * renumbering the switch.
     */
    private final static PerfectHashIndex childTags = new PerfectHashIndex("Row", "Value", "EditMode", "Format", "Type", "UICat", "UICod", "UIFmt", "Calendar", "ObjectKind");

    public FieldSectionLoader(PathNode parent, FieldCollection fields, ReaderContext context) {
        super(parent, context);
        this.fields = fields;
    }

    @Override
    protected void readElements() throws Exception {
        final ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // The loop runs until the reader reports the end of the enclosing Section. Any index other
        // than 0 to 9 falls through the switch with no action.
        while (reader.readCellOrSectionName(cursor, "Section")) {
            switch (childTags.indexOf(cursor.getValue())) {
                case 0:
                    loadRow();
                    break;
                case 1:
                    loadValue();
                    break;
                case 2:
                    loadEditMode();
                    break;
                case 3:
                    loadFormat();
                    break;
                case 4:
                    loadType();
                    break;
                case 5:
                    loadUICat();
                    break;
                case 6:
                    loadUICod();
                    break;
                case 7:
                    loadUIFmt();
                    break;
                case 8:
                    loadCalendar();
                    break;
                case 9:
                    loadObjectKind();
                    break;
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("Row", new ElementHandler[]{
                new ElementHandler(this, "LoadRow")
        });
        getHandlers().register("Value", new ElementHandler[]{
                new ElementHandler(this, "LoadValue")
        });
        getHandlers().register("EditMode", new ElementHandler[]{
                new ElementHandler(this, "LoadEditMode")
        });
        getHandlers().register("Format", new ElementHandler[]{
                new ElementHandler(this, "LoadFormat")
        });
        getHandlers().register("Type", new ElementHandler[]{
                new ElementHandler(this, "LoadType")
        });
        getHandlers().register("UICat", new ElementHandler[]{
                new ElementHandler(this, "LoadUICat")
        });
        getHandlers().register("UICod", new ElementHandler[]{
                new ElementHandler(this, "LoadUICod")
        });
        getHandlers().register("UIFmt", new ElementHandler[]{
                new ElementHandler(this, "LoadUIFmt")
        });
        getHandlers().register("Calendar", new ElementHandler[]{
                new ElementHandler(this, "LoadCalendar")
        });
        getHandlers().register("ObjectKind", new ElementHandler[]{
                new ElementHandler(this, "LoadObjectKind")
        });
    }

    public void loadRow() {
        // A missing IX attribute gives Integer.MIN_VALUE, which is then used as a key like any
        // other.
        final int ix = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
        // A repeated IX reuses the existing field, so its later cells overwrite values instead of
        // adding a duplicate field.
        if (this.fields.isExist(ix)) {
            this.currentField = this.fields.get(ix);
        }
        else {
            this.currentField = new Field(getNode());
            this.currentField.setIX(ix);
            this.fields.add(this.currentField);
        }
    }

    public void loadValue() throws Exception {
        loadCell(this.currentField.getValue().getUfev());
        // A missing V attribute keeps the current value, and only an empty result triggers the
        // fallback below.
        this.currentField.getValue().setVal(getReader().getStringAttribute("V", this.currentField.getValue().getVal()));
        if (this.currentField.getValue().getVal().length() == 0) {
            // no V attribute: fall back to the element content
            final boolean skipWhitespace = getReader().isSkipWhitespace();
            // The whitespace mode is saved and put back so later reads use the caller's mode.
            getReader().setSkipWhitespace(false);
            this.currentField.getValue().setVal(getReader().readStringValue());
            getReader().setSkipWhitespace(skipWhitespace);
        }
    }

    public void loadEditMode() {
        loadCell(this.currentField.getEditMode());
    }

    public void loadFormat() {
        loadCell(this.currentField.getFormat().getUfev());
        // As with Value, a missing V attribute keeps the existing format string.
        this.currentField.getFormat().setVal(getReader().getStringAttribute("V", this.currentField.getFormat().getVal()));
    }

    public void loadType() {
        loadCell(this.currentField.getType().getUfe());
        // Unlike the string cells, a missing V attribute here sets the value to Integer.MIN_VALUE
        // instead of keeping the old one. Calendar and ObjectKind behave the same way.
        this.currentField.getType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void loadUICat() {
        loadCell(this.currentField.getUICat());
    }

    public void loadUICod() {
        loadCell(this.currentField.getUICod());
    }

    public void loadUIFmt() {
        loadCell(this.currentField.getUIFmt());
    }

    public void loadCalendar() {
        loadCell(this.currentField.getCalendar().getUfe());
        this.currentField.getCalendar().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void loadObjectKind() {
        loadCell(this.currentField.getObjectKind().getUfe());
        this.currentField.getObjectKind().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }
}
