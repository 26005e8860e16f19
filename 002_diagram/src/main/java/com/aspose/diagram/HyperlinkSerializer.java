/*
 * Loads a hyperlink section into a HyperlinkCollection. readElements walks the section's children
 * by name and dispatches through hyperlinkKeys. A Row creates a new Hyperlink and adds it to the
 * collection immediately. Each following cell loads into that current hyperlink through loadCell.
 * Cells therefore have to follow a Row, because they read the object the most recent Row created.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class HyperlinkSerializer extends StyleSheetNode {

    private HyperlinkCollection hyperlinks;
    private Hyperlink hyperlink;

    /**
     * A name's position here is its case number in readElements, so reordering the list requires
     * renumbering the switch.
     */
    private static final PerfectHashIndex hyperlinkKeys = new PerfectHashIndex(
            "Row",
            "Description",
            "Address",
            "SubAddress",
            "ExtraInfo",
            "Frame",
            "NewWindow",
            "Default",
            "Invisible",
            "SortKey");

    public HyperlinkSerializer(PathNode node, HyperlinkCollection hyperlinks, ReaderContext context) {
        super(node, context);
        this.hyperlinks = hyperlinks;
    }

    @Override
    protected void readElements() throws Exception {

        // The cursor carries each child's name; the loop runs while readCellOrSectionName returns
        // true.
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        while (reader.readCellOrSectionName(cursor, "Section")) {
            switch (hyperlinkKeys.indexOf(cursor.getValue())) {
                case 0:
                    readHyperlink();
                    break;
                case 1:
                    readDescription();
                    break;
                case 2:
                    readAddress();
                    break;
                case 3:
                    readSubAddress();
                    break;
                case 4:
                    readExtraInfo();
                    break;
                case 5:
                    readFrame();
                    break;
                case 6:
                    readNewWindow();
                    break;
                case 7:
                    readDefault();
                    break;
                case 8:
                    readInvisible();
                    break;
                case 9:
                    readSortKey();
                    break;
            }
        }
    }

    /**
     * Creates a hyperlink bound to this section's node and takes N and Del with the new object's
     * values as defaults. It is added before its cells load, so later cells update an object
     * already in the collection.
     */
    public void readHyperlink() {
        hyperlink = new Hyperlink(getNode());
        hyperlink.setName(getReader().getStringAttribute("N", hyperlink.getName()));
        hyperlink.setDel(getReader().getTriStateAttribute("Del", hyperlink.getDel()));
        hyperlinks.add(hyperlink);
    }

    /**
     * This and the other cell readers load into the hyperlink created by the latest Row.
     */
    public void readDescription() {
        loadCell(hyperlink.getDescription());
    }

    public void readAddress() {
        loadCell(hyperlink.getAddress());
    }

    public void readSubAddress() {
        loadCell(hyperlink.getSubAddress());
    }

    public void readExtraInfo() {
        loadCell(hyperlink.getExtraInfo());

    }

    public void readFrame() {
        loadCell(hyperlink.getFrame());
    }

    public void readNewWindow() {
        loadCell(hyperlink.getNewWindow());
    }

    public void readDefault() {
        loadCell(hyperlink.getDefault());
    }

    public void readInvisible() {
        loadCell(hyperlink.getInvisible());
    }

    public void readSortKey() {
        loadCell(hyperlink.getSortKey());
    }


}
