package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes one Act (a shortcut menu item) of the Actions section: its ID, names and Del
 * attribute and its cells, in the layout of the first XML drawing version. FlyoutChild came later;
 * the mapper of the later versions reads and writes it.
 */
class ActLoader extends AbstractValueIO {
    private Act act;

    private static final PerfectHashIndex CELL_NAMES = new PerfectHashIndex("Menu", "Action", "Checked", "Disabled",
            "ReadOnly", "Invisible", "BeginGroup", "TagName", "ButtonFace", "SortKey", "FlyoutChild");

    public ActLoader(Act act, BinaryRecordBase context) throws Exception {
        super(act.getNode(), context);
        this.act = act;
    }

    @Override
    protected void loadBody() {
        // Each attribute keeps the current value when it is absent.
        act.setID(getReader().getIntAttribute("ID", act.getID()));
        act.setNameU(getReader().getStringAttribute("NameU", act.getNameU()));
        act.setName(getReader().getStringAttribute("Name", act.getName()));
        act.setDel(getReader().getTriStateAttribute("Del", act.getDel()));
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        while (getReader().readTextUntil(cursor, "Act")) {
            switch (CELL_NAMES.indexOf(cursor.getValue())) {
                case 0:
                    readStr2Value(act.getMenu());
                    break;
                case 1:
                    readStr2Value(act.getAction());
                    break;
                case 2:
                    readBoolValue(act.getChecked());
                    break;
                case 3:
                    readBoolValue(act.getDisabled());
                    break;
                case 4:
                    readBoolValue(act.getReadOnly());
                    break;
                case 5:
                    readBoolValue(act.getInvisible());
                    break;
                case 6:
                    readBoolValue(act.getBeginGroup());
                    break;
                case 7:
                    readStr2Value(act.getTagName());
                    break;
                case 8:
                    readStr2Value(act.getButtonFace());
                    break;
                case 9:
                    readStr2Value(act.getSortKey());
                    break;
                case 10:
                    readFlyoutChild();
                    break;
            }
        }
    }

    /**
     * The first version has no FlyoutChild cell, so it is passed over here.
     */
    public void readFlyoutChild() throws Exception {
    }

    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeIntAttribute("ID", act.getID());
        getWriter().writeAttribute("NameU", act.getNameU());
        getWriter().writeAttribute("Name", act.getName());
        getWriter().writeFlagAttribute("Del", act.getDel());
    }

    @Override
    protected void writeContent() throws Exception {
        writeStr2Element("Menu", act.getMenu());
        writeStr2Element("Action", act.getAction());
        writeBoolElement("Checked", act.getChecked());
        writeBoolElement("Disabled", act.getDisabled());
        writeBoolElement("ReadOnly", act.getReadOnly());
        writeBoolElement("Invisible", act.getInvisible());
        writeBoolElement("BeginGroup", act.getBeginGroup());
        writeStr2Element("TagName", act.getTagName());
        writeStr2Element("ButtonFace", act.getButtonFace());
        writeStr2Element("SortKey", act.getSortKey());
    }
}
