/*
 * Reads a property section row by row into a PropCollection. A Row element starts a Prop, or
 * reuses one with the same name, and the cell elements that follow write into that current Prop,
 * so a Row must come before its cells. Most cells load straight into the Prop's cell objects;
 * Type, Calendar and LangID also parse their V attribute into a typed value.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;
import com.aspose.diagram.lookup.PerfectHashIndex;

class PropReader extends StyleSheetNode {
    /**
     * The Prop the following cells write into; only readProp sets it.
     */
    private Prop prop;
    private PropCollection props;

    public PropReader(PathNode root, PropCollection props, ReaderContext context) {
        super(root, context);
        this.props = props;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor col = new ElementCursor();
        col.setValue("");

        while (reader.readCellOrSectionName(col, "Section")) {
            // Case numbers follow the order of the names in ROW_KEYS, so that list and this switch
            // must change together.
            switch (ROW_KEYS.indexOf(col.getValue())) {
                case 0:
                  readProp();
                  break;

                case 1:
                  readValue();
                  break;

                case 2:
                  readPrompt();
                  break;

                case 3:
                  readLabel();
                  break;

                case 4:
                  readFormat();
                  break;

                case 5:
                  readSortKey();
                  break;

                case 6:
                  readType();
                  break;

                case 7:
                  readInvisible();
                  break;

                case 8:
                  readVerify();
                  break;

                case 9:
                  readLangId();
                  break;

                case 10:
                  readCalendar();
                  break;
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        // Keep this table in step with the names in ROW_KEYS.
        getHandlers().register("Row", new ElementHandler[]{new ElementHandler(this, "ReadProp")});
        getHandlers().register("Value", new ElementHandler[]{new ElementHandler(this, "ReadValue")});
        getHandlers().register("Prompt", new ElementHandler[]{new ElementHandler(this, "ReadPrompt")});
        getHandlers().register("Label", new ElementHandler[]{new ElementHandler(this, "ReadLabel")});
        getHandlers().register("Format", new ElementHandler[]{new ElementHandler(this, "ReadFormat")});
        getHandlers().register("SortKey", new ElementHandler[]{new ElementHandler(this, "ReadSortKey")});
        getHandlers().register("Type", new ElementHandler[]{new ElementHandler(this, "ReadType")});
        getHandlers().register("Invisible", new ElementHandler[]{new ElementHandler(this, "ReadInvisible")});
        getHandlers().register("Verify", new ElementHandler[]{new ElementHandler(this, "ReadVerify")});
        getHandlers().register("LangID", new ElementHandler[]{new ElementHandler(this, "ReadLangId")});
        getHandlers().register("Calendar", new ElementHandler[]{new ElementHandler(this, "ReadCalendar")});
    }

    public void readProp() {
        prop = new Prop(getNode());

        prop.setName(getReader().getStringAttribute("LocalName", prop.getName()));
        // Del is held in a local because prop may be swapped below for an existing entry; it is
        // then applied to whichever Prop is current.
        int del = getReader().getTriStateAttribute("Del", prop.getDel());

        prop.setNameU(getReader().getStringAttribute("N", prop.getNameU()));
        // The universal name N stands in when there is no local name, so N Cost with no LocalName
        // gives the name Cost.
        if (prop.getNameU().length() > 0 &&
                (prop.getName() == null || prop.getName().length() == 0)) {
            prop.setName(prop.getNameU());
        }

        Prop prevProp = props.getByName(prop.getName());
        // A Prop with the same name is reused, so a repeated row updates it instead of adding a
        // duplicate; the fresh Prop is then dropped.
        if (prevProp != null) {
            prop = prevProp;
        }
        else {
            // A new Prop's ID is one more than the value add returns, so 0 gives ID 1.
            prop.setID(props.add(prop) + 1);
        }
        prop.setDel(del);
    }

    public void readValue() {
        // F is cleared first so that a formula from an earlier read of this Prop cannot carry over
        // to a cell that has none.
        prop.getValue().getUfev().setF("");
        loadCell(prop.getValue().getUfev());

        // V is skipped only when F is "No Formula", V is "0" and the cell has no V attribute.
        // Otherwise V is read, with the current value as fallback.
        if (!("No Formula".equals(prop.getValue().getUfev().getF()) &&
                "0".equals(prop.getValue().getUfev().getV())) || getReader().getStringAttributeOrNull("V", null) != null) {
            prop.getValue().setVal(getReader().getStringAttribute("V", prop.getValue().getVal()));
        }
    }

    public void readPrompt() {
        loadCell(prop.getPrompt());
    }

    public void readLabel() {
        loadCell(prop.getLabel());
    }

    public void readFormat() {
        loadCell(prop.getFormat());
    }

    public void readSortKey() {
        loadCell(prop.getSortKey());
    }

    public void readType() {
        // Type's V is parsed as an int with the invariant culture only when TextUtil accepts it as
        // numeric, so V 2 sets 2; otherwise the value stays as it was.
        loadCell(prop.getType().getUfe());
        String value = getReader().getStringAttribute("V", "");
        if (!TextUtil.isNonNumeric(value)) {
            prop.getType()
                .setValue(
                    IntConverter.parse(value, CultureInfo.getInvariantCulture()));
        }
    }

    public void readInvisible() {
        loadCell(prop.getInvisible());
    }

    public void readVerify() {
        loadCell(prop.getVerify());
    }

    public void readLangId() {
        loadCell(prop.getLangID().getUfe());
        String value = getReader().getStringAttribute("V", "");
        // Unlike Type and Calendar, the language value is always set, and it is parsed from an
        // empty string when V is missing.
        prop.getLangID().setValue(LanguageIdConverter.parse(value));
    }

    public void readCalendar() {
        loadCell(prop.getCalendar().getUfe());
        String value = getReader().getStringAttribute("V", "");
        // Same rule as readType: a non-numeric V leaves the calendar value unchanged.
        if (!TextUtil.isNonNumeric(value)) {
            prop.getCalendar()
                .setValue(
                    IntConverter.parse(value, CultureInfo.getInvariantCulture()));
        }
    }

    private static final PerfectHashIndex ROW_KEYS =
            new PerfectHashIndex("Row", "Value", "Prompt", "Label",
                    "Format", "SortKey", "Type", "Invisible", "Verify",
                    "LangID", "Calendar");
}
