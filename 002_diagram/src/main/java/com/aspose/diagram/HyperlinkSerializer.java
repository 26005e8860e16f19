package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Loads a hyperlink section into the given collection. Each Row element creates one Hyperlink, and
 * the cell elements that follow it fill that hyperlink in.
 */
class HyperlinkSerializer extends StyleSheetNode {

    private HyperlinkCollection hyperlinks;
    private Hyperlink hyperlink;

    /**
     * Each position must equal its case number in readChildren().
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

    public HyperlinkSerializer(PathNode node, HyperlinkCollection hyperlinks, LoadContext context) {
        super(node, context);
        this.hyperlinks = hyperlinks;
    }

    @Override
    protected void readChildren() throws Exception {

        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        while (reader.nextChild(cursor, "Section")) {
            // Names outside this list match no case and are ignored.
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
     * The new hyperlink is added to the collection at once and becomes the target of every later
     * cell element. Cell elements therefore have to come after a Row.
     */
    public void readHyperlink() {
        hyperlink = new Hyperlink(getOwner());
        // A missing N or Del attribute keeps the value the fresh Hyperlink starts with.
        hyperlink.setName(getAttributeReader().readAttribute("N", hyperlink.getName()));
        hyperlink.setDel(getAttributeReader().readFlagAttribute("Del", hyperlink.getDel()));
        hyperlinks.add(hyperlink);
    }

    public void readDescription() {
        readCell(hyperlink.getDescription());
    }

    public void readAddress() {
        readCell(hyperlink.getAddress());
    }

    public void readSubAddress() {
        readCell(hyperlink.getSubAddress());
    }

    public void readExtraInfo() {
        readCell(hyperlink.getExtraInfo());

    }

    public void readFrame() {
        readCell(hyperlink.getFrame());
    }

    public void readNewWindow() {
        readCell(hyperlink.getNewWindow());
    }

    public void readDefault() {
        readCell(hyperlink.getDefault());
    }

    public void readInvisible() {
        readCell(hyperlink.getInvisible());
    }

    public void readSortKey() {
        readCell(hyperlink.getSortKey());
    }


}
