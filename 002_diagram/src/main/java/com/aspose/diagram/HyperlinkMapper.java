/*
 * Maps a hyperlink's data between a Hyperlink object and its document node, using the reader and
 * writer supplied by the base class. When loading, loadBody copies the Del, Name, NameU and ID
 * attributes. Then finish walks the child elements up to the end of Hyperlink and sends each one
 * by name to a handler that reads into the matching value held by the Hyperlink. When saving,
 * beforeWrite writes the same four attributes and writeContent writes the nine child elements in a
 * fixed order.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class HyperlinkMapper extends AbstractValueIO {
    private Hyperlink hyperlink;
    /**
     * The position of each name is the case number in finish's switch, so reordering entries
     * without reordering the cases sends values to the wrong field; for example "Frame" sits at
     * index 4 and reaches handleFrame.
     */
    private static final PerfectHashIndex attributeNames = new PerfectHashIndex(
            "Description",
            "Address",
            "SubAddress",
            "ExtraInfo",
            "Frame",
            "NewWindow",
            "Default",
            "Invisible",
            "SortKey"
    );

    public HyperlinkMapper(Hyperlink hyperlink, BinaryRecordBase context) throws Exception {
        // The base class is built from the hyperlink's node, so a null hyperlink fails here before
        // the field is ever assigned.
        super(hyperlink.getNode(), context);
        this.hyperlink = hyperlink;
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        // The cursor's value holds the name of the element just reached, and the loop ends once no
        // further element is found before the Hyperlink end.
        while (getReader().readTextUntil(cursor, "Hyperlink")) {
            switch (attributeNames.indexOf(cursor.getValue())) {
                case 0:
                    handleDescription();
                    break;
                case 1:
                    handleAddress();
                    break;
                case 2:
                    handleSubAddress();
                    break;
                case 3:
                    handleExtraInfo();
                    break;
                case 4:
                    handleFrame();
                    break;
                case 5:
                    handleNewWindow();
                    break;
                case 6:
                    handleDefault();
                    break;
                case 7:
                    handleInvisible();
                    break;
                case 8:
                    handleSortKey();
                    break;
                // Element names that match none of the nine indexed cases are skipped without
                // being read into any field.
                default:
                    break;
            }
        }
    }

    @Override
    protected void writeContent() throws Exception {
        // This call order sets the order of the elements in the output and follows the index order
        // used when reading.
        handleDescriptionAttribute("Description");
        handleAddressAttribute("Address");
        handleSubAddressAttribute("SubAddress");
        handleExtraInfoAttribute("ExtraInfo");
        handleFrameAttribute("Frame");
        handleNewWindowAttribute("NewWindow");
        handleDefaultAttribute("Default");
        handleInvisibleAttribute("Invisible");
        handleSortKeyAttribute("SortKey");
    }

    @Override
    protected void loadBody() {
        // Each read passes the field's current value as its default, so the value already held by
        // the hyperlink is handed to the reader for every attribute.
        hyperlink.setDel(getReader().getTriStateAttribute("Del", hyperlink.getDel()));
        hyperlink.setName(getReader().getStringAttribute("Name", hyperlink.getName()));
        hyperlink.setNameU(getReader().getStringAttribute("NameU", hyperlink.getNameU()));
        hyperlink.setID(getReader().getIntAttribute("ID", hyperlink.getID()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        // Del is written as a flag attribute, the counterpart of the tri-state read in loadBody.
        getWriter().writeFlagAttribute("Del", hyperlink.getDel());
        getWriter().writeAttribute("Name", hyperlink.getName());
        getWriter().writeAttribute("NameU", hyperlink.getNameU());
        getWriter().writeIntAttribute("ID", hyperlink.getID());
    }

    public void handleDescription() throws Exception {
        // No result is assigned, so the reader fills the holder returned by the getter, which must
        // be the object the Hyperlink keeps.
        readStr2Value(hyperlink.getDescription());
    }

    public void handleAddress() throws Exception {
        readStr2Value(hyperlink.getAddress());
    }

    public void handleSubAddress() throws Exception {
        readStr2Value(hyperlink.getSubAddress());
    }

    public void handleExtraInfo() throws Exception {
        readStr2Value(hyperlink.getExtraInfo());
    }

    public void handleFrame() throws Exception {
        readStr2Value(hyperlink.getFrame());
    }

    public void handleNewWindow() throws Exception {
        // The three yes-or-no fields go through readBoolValue, while the rest are read as strings.
        readBoolValue(hyperlink.getNewWindow());
    }

    public void handleDefault() throws Exception {
        readBoolValue(hyperlink.getDefault());
    }

    public void handleInvisible() throws Exception {
        readBoolValue(hyperlink.getInvisible());
    }

    public void handleSortKey() throws Exception {
        readStr2Value(hyperlink.getSortKey());
    }

    public void handleDescriptionAttribute(String name) throws Exception {
        // The element name comes from the caller, and writeContent passes the same literal that
        // attributeNames expects when reading it back.
        writeStr2Element(name, hyperlink.getDescription());
    }

    public void handleAddressAttribute(String name) throws Exception {
        writeStr2Element(name, hyperlink.getAddress());
    }

    public void handleSubAddressAttribute(String name) throws Exception {
        writeStr2Element(name, hyperlink.getSubAddress());
    }

    public void handleExtraInfoAttribute(String name) throws Exception {
        writeStr2Element(name, hyperlink.getExtraInfo());
    }

    public void handleFrameAttribute(String name) throws Exception {
        writeStr2Element(name, hyperlink.getFrame());
    }

    public void handleNewWindowAttribute(String name) throws Exception {
        writeBoolElement(name, hyperlink.getNewWindow());
    }

    public void handleDefaultAttribute(String name) throws Exception {
        writeBoolElement(name, hyperlink.getDefault());
    }

    public void handleInvisibleAttribute(String name) throws Exception {
        writeBoolElement(name, hyperlink.getInvisible());
    }

    public void handleSortKeyAttribute(String name) throws Exception {
        writeStr2Element(name, hyperlink.getSortKey());
    }
}
