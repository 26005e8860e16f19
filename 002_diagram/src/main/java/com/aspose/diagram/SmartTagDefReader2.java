package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes one SmartTagDef element: its attributes and nine child cells.
 */
class SmartTagDefReader2 extends AbstractValueIO {
    private SmartTagDef tagDef;

    public SmartTagDefReader2(SmartTagDef tagDef, ReaderContext context) throws Exception {
        super(tagDef.getOwner(), context);
        this.tagDef = tagDef;
    }

    @Override
    protected void registerHandlers() throws Exception {
        // Each child element name maps to a load and a save handler, given by method name.
        getHandlers().addHandler("X", new ElementHandler[]{new ElementHandler(this, "LoadX"), new ElementHandler(this, "SaveX")});
        getHandlers().addHandler("Y", new ElementHandler[]{new ElementHandler(this, "LoadY"), new ElementHandler(this, "SaveY")});
        getHandlers().addHandler("TagName", new ElementHandler[]{new ElementHandler(this, "LoadTagName"), new ElementHandler(this, "SaveTagName")});
        getHandlers().addHandler("XJustify", new ElementHandler[]{new ElementHandler(this, "LoadXJustify"), new ElementHandler(this, "SaveXJustify")});
        getHandlers().addHandler("YJustify", new ElementHandler[]{new ElementHandler(this, "LoadYJustify"), new ElementHandler(this, "SaveYJustify")});
        getHandlers().addHandler("DisplayMode", new ElementHandler[]{new ElementHandler(this, "LoadDisplayMode"), new ElementHandler(this, "SaveDisplayMode")});
        getHandlers().addHandler("ButtonFace", new ElementHandler[]{new ElementHandler(this, "LoadButtonFace"), new ElementHandler(this, "SaveButtonFace")});
        getHandlers().addHandler("Disabled", new ElementHandler[]{new ElementHandler(this, "LoadDisabled"), new ElementHandler(this, "SaveDisabled")});
        getHandlers().addHandler("Description", new ElementHandler[]{new ElementHandler(this, "LoadDescription"), new ElementHandler(this, "SaveDescription")});
    }

    @Override
    protected void readBody() throws Exception {
        ElementCursor cursor = new ElementCursor();
        // Reads the child elements until SmartTagDef closes.
        while (getReader().nextElement(cursor, "SmartTagDef")) {
            // The case numbers are positions in attributeNames. Reordering that table means
            // renumbering these cases.
            switch (attributeNames.indexOf(cursor.getValue())){
                case 0:
                    loadX();
                    break;
                case 1:
                    loadY();
                    break;
                case 2:
                    loadTagName();
                    break;
                case 3:
                    loadXJustify();
                    break;
                case 4:
                    loadYJustify();
                    break;
                case 5:
                    loadDisplayMode();
                    break;
                case 6:
                    loadButtonFace();
                    break;
                case 7:
                    loadDisabled();
                    break;
                case 8:
                    loadDescription();
                    break;
            }
        }
    }

    @Override
    protected void writeBody() throws Exception {
        // The write order fixes the order of the child elements in the output.
        writeX("X");
        writeY("Y");
        writeTagName("TagName");
        writeXJustify("XJustify");
        writeYJustify("YJustify");
        writeDisplayMode("DisplayMode");
        writeButtonFace("ButtonFace");
        writeDisabled("Disabled");
        writeDescription("Description");
    }

    @Override
    protected void readAttributes() {
        // Each read passes the current value as the default.
        tagDef.setDel(getReader().readBoolAttribute("Del", tagDef.getDel()));
        tagDef.setName(getReader().readStringAttribute("Name", tagDef.getName()));
        tagDef.setNameU(getReader().readStringAttribute("NameU", tagDef.getNameU()));
        tagDef.setID(getReader().readIntAttribute("ID", tagDef.getID()));
    }

    @Override
    protected void writeAttributes() throws Exception {
        getWriter().writeBoolAttribute("Del", tagDef.getDel());
        getWriter().writeAttributeIfNotEmpty("Name", tagDef.getName());
        getWriter().writeAttributeIfNotEmpty("NameU", tagDef.getNameU());
        getWriter().writeIntAttribute("ID", tagDef.getID());
    }

    public void loadX() throws Exception {
        this.readUnitFormulaErr(tagDef.getX());
    }

    public void loadY() throws Exception {
        this.readUnitFormulaErr(tagDef.getY());
    }

    public void loadTagName() throws Exception {
        this.readStrValue(tagDef.getTagName());
    }

    /**
     * XJustify, YJustify and DisplayMode each keep a unit/formula part and a separate value. Both
     * parts are read here and written back together.
     */
    public void loadXJustify() throws Exception {
        this.readUnitFormulaErr(tagDef.getXJustify().getUfe());
        tagDef.getXJustify().setValue(getReader().readValue());
    }

    public void loadYJustify() throws Exception {
        this.readUnitFormulaErr(tagDef.getYJustify().getUfe());
        tagDef.getYJustify().setValue(getReader().readValue());
    }

    public void loadDisplayMode() throws Exception {
        this.readUnitFormulaErr(tagDef.getDisplayMode().getUfe());
        tagDef.getDisplayMode().setValue(getReader().readValue());
    }

    public void loadButtonFace() throws Exception {
        this.readStrValue(tagDef.getButtonFace());
    }

    public void loadDisabled() throws Exception {
        this.readBoolValue(tagDef.getDisabled());
    }

    public void loadDescription() throws Exception {
        this.readStrValue(tagDef.getDescription());
    }

    public void writeX(String s) throws Exception {
        this.writeValueElement(s, tagDef.getX());
    }

    public void writeY(String s) throws Exception {
        this.writeValueElement(s, tagDef.getY());
    }

    public void writeTagName(String s) throws Exception {
        this.writeStrElement(s, tagDef.getTagName());
    }

    public void writeXJustify(String s) throws Exception {
        this.writeUnitFormulaErrElement(s, tagDef.getXJustify().getUfe(), tagDef.getXJustify().getValue());
    }

    public void writeYJustify(String s) throws Exception {
        this.writeUnitFormulaErrElement(s, tagDef.getYJustify().getUfe(), tagDef.getYJustify().getValue());
    }

    public void writeDisplayMode(String s) throws Exception {
        this.writeUnitFormulaErrElement(s, tagDef.getDisplayMode().getUfe(), tagDef.getDisplayMode().getValue());
    }

    public void writeButtonFace(String s) throws Exception {
        this.writeStrElement(s, tagDef.getButtonFace());
    }

    public void writeDisabled(String s) throws Exception {
        this.writeBoolElement(s, tagDef.getDisabled());
    }

    public void writeDescription(String s) throws Exception {
        this.writeStrElement(s, tagDef.getDescription());
    }

    /**
     * The order must match the case numbers in readBody.
     */
    private static final PerfectHashIndex attributeNames = new PerfectHashIndex("X", "Y", "TagName", "XJustify", "YJustify", "DisplayMode", "ButtonFace", "Disabled", "Description");
}
