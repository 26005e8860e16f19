package com.aspose.diagram;

/**
 * A font the document uses (a FaceName entry): its ID, its name and the ranges, character sets,
 * PANOSE numbers and flags stored with it. Ranges, sets and PANOSE are kept as the text of their
 * space-separated numbers.
 */
class Font {
    private PathNode node;
    private int id;
    private String name = "";
    private String unicodeRanges = "";
    private String charSets = "";
    private String panos = "";
    private int flags;

    public Font() {
        this.node = new PathNode("FaceName");
    }

    public Font(PathNode parent) {
        this.node = new PathNode("FaceName", parent);
    }

    public PathNode getNode() {
        return node;
    }

    public int getID() {
        return id;
    }

    public void setID(int value) {
        id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getUnicodeRanges() {
        return unicodeRanges;
    }

    public void setUnicodeRanges(String value) {
        unicodeRanges = value;
    }

    public String getCharSets() {
        return charSets;
    }

    public void setCharSets(String value) {
        charSets = value;
    }

    public String getPanos() {
        return panos;
    }

    public void setPanos(String value) {
        panos = value;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }
}
