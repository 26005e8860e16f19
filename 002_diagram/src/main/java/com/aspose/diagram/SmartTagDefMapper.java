/*
 * Maps one SmartTagDef between XML and the tagDef object. loadBody reads its four attributes.
 * finish walks the child elements and sends each one to the matching load method, which fills the
 * cell object that tagDef already holds. On output, beforeWrite writes the attributes and
 * writeContent writes the nine child elements through the write methods, each named by the string
 * it is given. Every load and write method works on the same tagDef, so the object read in is the
 * one written back out.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes one SmartTagDef element: its attributes and nine child cells.
 */
class SmartTagDefMapper extends AbstractValueIO {
    /**
     * The SmartTagDef this mapper reads into and writes from; it is set once in the constructor
     * and never replaced.
     */
    private SmartTagDef tagDef;

    /**
     * The base class gets the node of tagDef and the binary context, and the same tagDef is kept
     * for every later load and write.
     */
    public SmartTagDefMapper(SmartTagDef tagDef, BinaryRecordBase context) throws Exception {
        super(tagDef.getNode(), context);
        this.tagDef = tagDef;
    }

    @Override
    protected void init() throws Exception {
        // Each child element name maps to a load and a save handler, given by method name.
        getHandlers().register("X", new ElementHandler[]{new ElementHandler(this, "LoadX"), new ElementHandler(this, "WriteX")});
        getHandlers().register("Y", new ElementHandler[]{new ElementHandler(this, "LoadY"), new ElementHandler(this, "WriteY")});
        getHandlers().register("TagName", new ElementHandler[]{new ElementHandler(this, "LoadTagName"), new ElementHandler(this, "WriteTagName")});
        getHandlers().register("XJustify", new ElementHandler[]{new ElementHandler(this, "LoadXJustify"), new ElementHandler(this, "WriteXJustify")});
        getHandlers().register("YJustify", new ElementHandler[]{new ElementHandler(this, "LoadYJustify"), new ElementHandler(this, "WriteYJustify")});
        getHandlers().register("DisplayMode", new ElementHandler[]{new ElementHandler(this, "LoadDisplayMode"), new ElementHandler(this, "WriteDisplayMode")});
        getHandlers().register("ButtonFace", new ElementHandler[]{new ElementHandler(this, "LoadButtonFace"), new ElementHandler(this, "WriteButtonFace")});
        getHandlers().register("Disabled", new ElementHandler[]{new ElementHandler(this, "LoadDisabled"), new ElementHandler(this, "WriteDisabled")});
        getHandlers().register("Description", new ElementHandler[]{new ElementHandler(this, "LoadDescription"), new ElementHandler(this, "WriteDescription")});
    }

    @Override
    protected void finish() throws Exception {
        // One cursor is reused for every child; its value is the child's element name, which is
        // looked up in the switch below.
        ElementCursor cursor = new ElementCursor();
        // Reads the child elements until SmartTagDef closes.
        while (getReader().readTextUntil(cursor, "SmartTagDef")) {
            // The case numbers are positions in attributeNames. Reordering that table means
            // renumbering these cases.
            switch (attributeNames.indexOf(cursor.getValue())){
                // For example, a child named XJustify is at position 3 of attributeNames, so case
                // 3 sends it to loadXJustify; a name outside the table matches no case and passes
                // through with no effect.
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
    protected void writeContent() throws Exception {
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
    protected void loadBody() {
        // Each read passes the current value as the default.
        tagDef.setDel(getReader().getTriStateAttribute("Del", tagDef.getDel()));
        tagDef.setName(getReader().getStringAttribute("Name", tagDef.getName()));
        tagDef.setNameU(getReader().getStringAttribute("NameU", tagDef.getNameU()));
        tagDef.setID(getReader().getIntAttribute("ID", tagDef.getID()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        // Attributes are written in the same Del, Name, NameU, ID order in which loadBody reads
        // them; Name and NameU go through writeAttributeIfNotEmpty, while ID goes through
        // writeIntAttribute.
        getWriter().writeFlagAttribute("Del", tagDef.getDel());
        getWriter().writeAttributeIfNotEmpty("Name", tagDef.getName());
        getWriter().writeAttributeIfNotEmpty("NameU", tagDef.getNameU());
        getWriter().writeIntAttribute("ID", tagDef.getID());
    }

    public void loadX() throws Exception {
        // The X cell object from tagDef is handed to readDoubleValue and nothing is assigned back,
        // so the cell that getX returns is the one updated.
        this.readDoubleValue(tagDef.getX());
    }

    public void loadY() throws Exception {
        this.readDoubleValue(tagDef.getY());
    }

    public void loadTagName() throws Exception {
        // TagName, ButtonFace and Description are string cells, each read by readStrValue into the
        // cell tagDef already holds.
        this.readStrValue(tagDef.getTagName());
    }

    /**
     * XJustify, YJustify and DisplayMode each keep a unit/formula part and a separate value. Both
     * parts are read here and written back together.
     */
    public void loadXJustify() throws Exception {
        this.readUnitFormulaErr(tagDef.getXJustify().getUfe());
        // The int the reader returns after the unit/formula part becomes the XJustify value;
        // writeXJustify later passes this value and the same ufe to writeUnitFormulaErrElement.
        tagDef.getXJustify().setValue(getReader().readIntValue());
    }

    public void loadYJustify() throws Exception {
        this.readUnitFormulaErr(tagDef.getYJustify().getUfe());
        tagDef.getYJustify().setValue(getReader().readIntValue());
    }

    public void loadDisplayMode() throws Exception {
        this.readUnitFormulaErr(tagDef.getDisplayMode().getUfe());
        tagDef.getDisplayMode().setValue(getReader().readIntValue());
    }

    public void loadButtonFace() throws Exception {
        this.readStrValue(tagDef.getButtonFace());
    }

    public void loadDisabled() throws Exception {
        // Disabled is the only boolean child; readBoolValue fills the cell returned by
        // getDisabled.
        this.readBoolValue(tagDef.getDisabled());
    }

    public void loadDescription() throws Exception {
        this.readStrValue(tagDef.getDescription());
    }

    public void writeX(String s) throws Exception {
        // The name comes from writeContent, which passes each cell its own element name, here X.
        writeDoubleElement(s, tagDef.getX());
    }

    public void writeY(String s) throws Exception {
        writeDoubleElement(s, tagDef.getY());
    }

    public void writeTagName(String s) throws Exception {
        this.writeStrElement(s, tagDef.getTagName());
    }

    public void writeXJustify(String s) throws Exception {
        // The ufe and the int value set by loadXJustify are written together as one XJustify
        // element.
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
        // Written through writeBoolElement, the counterpart of readBoolValue in loadDisabled.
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
