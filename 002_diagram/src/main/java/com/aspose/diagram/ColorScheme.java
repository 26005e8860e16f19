package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

/**
 * Holds seven colors plus an index. The scheme is exposed to the path tree through schemeNode, and
 * counts as default when the index is 0 and every color is empty.
 */
class ColorScheme {
    private PathNode schemeNode;

    ColorScheme(PathNode parent) {
        // The node is created once, with this scheme as its owner. It reads the index and default
        // state from the owner each time it is asked.
        schemeNode = new IndexedSchemeNode(this, parent);
    }

    private int index;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * No setter here changes this flag; callers must set it explicitly.
     */
    private boolean modified = false;

    /**
     * Color in position 1 of the color scheme.
     */
    private Color colorOne;

    /**
     * Color in position 2 of the color scheme.
     */
    private Color colorTwo;

    /**
     * Color in position 3 of the color scheme.
     */
    private Color colorThree;

    /**
     * Color in position 4 of the color scheme.
     */
    private Color colorFour;

    /**
     * Color in position 5 of the color scheme.
     */
    private Color colorFive;

    /**
     * Color in position 6 of the color scheme.
     */
    private Color colorSix;

    /**
     * Color in position 7 of the color scheme.
     */
    private Color colorSeven;

    /**
     * Get the color in position 1 of the color scheme.
     */
    public Color getColorOne() {
        return this.colorOne;
    }

    /**
     * Set the color in position 1 of the color scheme.
     */
    public void setColorOne(Color value) {
        this.colorOne = value;
    }

    /**
     * Get the color in position 2 of the color scheme.
     */
    public Color getColorTwo() {
        return this.colorTwo;
    }

    /**
     * Set the color in position 2 of the color scheme.
     */
    public void setColorTwo(Color value) {
        this.colorTwo = value;
    }

    /**
     * Get the color in position 3 of the color scheme.
     */
    public Color getColorThree() {
        return this.colorThree;
    }

    /**
     * Set the color in position 3 of the color scheme.
     */
    public void setColorThree(Color value) {
        this.colorThree = value;
    }

    /**
     * Get the color in position 4 of the color scheme.
     */
    public Color getColorFour() {
        return this.colorFour;
    }

    /**
     * Set the color in position 4 of the color scheme.
     */
    public void setColorFour(Color value) {
        this.colorFour = value;
    }

    /**
     * Get the color in position 5 of the color scheme.
     */
    public Color getColorFive() {
        return this.colorFive;
    }

    /**
     * Set the color in position 5 of the color scheme.
     */
    public void setColorFive(Color value) {
        this.colorFive = value;
    }

    /**
     * Get the color in position 6 of the color scheme.
     */
    public Color getColorSix() {
        return this.colorSix;
    }

    /**
     * Set the color in position 6 of the color scheme.
     */
    public void setColorSix(Color value) {
        this.colorSix = value;
    }

    /**
     * Get the color in position 7 of the color scheme.
     */
    public Color getColorSeven() {
        return this.colorSeven;
    }

    /**
     * Set the color in position 7 of the color scheme.
     */
    public void setColorSeven(Color value) {
        this.colorSeven = value;
    }

    /**
     * True only when the index is 0 and all seven colors are unset or equal to Color.getEmpty().
     */
    boolean isDefault() {
        return index == 0
                && isEmptyColor(colorOne)
                && isEmptyColor(colorTwo)
                && isEmptyColor(colorThree)
                && isEmptyColor(colorFour)
                && isEmptyColor(colorFive)
                && isEmptyColor(colorSix)
                && isEmptyColor(colorSeven);
    }

    private static boolean isEmptyColor(Color c) {
        return c == null || Color.getEmpty().equals(c);
    }

    boolean isModified() {
        return modified;
    }

    void setModified(boolean value) {
        modified = value;
    }

    PathNode getSchemeNode() {
        return schemeNode;
    }

    /**
     * Every scheme returns the same name, so instances are told apart only by the index suffix
     * added in buildPath.
     */
    String getSchemeName() {
        return "variationClrScheme";
    }

    class IndexedSchemeNode extends PathNode {
        IndexedSchemeNode(ColorScheme owner, PathNode parent) {
            super(owner.getSchemeName(), parent);
            this.owner = owner;
        }

        @Override
        boolean isValid() {
            // Validity follows the owner's current state, so it changes whenever the index or any
            // color changes.
            return owner.isDefault();
        }

        @Override
        protected String buildPath() {
            // Appends the owner's index in brackets; index 2 gives a path ending in "[2]".
            return super.buildPath() + CharRepeater.format("[{0}]", new Object[]{Integer.valueOf(owner.getIndex())});
        }

        private ColorScheme owner;
    }
}
