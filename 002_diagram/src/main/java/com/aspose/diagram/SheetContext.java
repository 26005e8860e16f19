package com.aspose.diagram;

/**
 * The variation color schemes of a theme's color scheme, in document order.
 */
class SheetContext extends Collection<ColorScheme> {
    private PathNode node;

    public SheetContext(PathNode parent) {
        this.node = new PathNode("variationClrSchemeLst", parent);
    }

    /**
     * The node new schemes of this list are created under.
     */
    public PathNode getNode() {
        return node;
    }

    /**
     * Whether index is a position in the list.
     */
    public boolean isExist(int index) {
        return index >= 0 && index < getCount();
    }
}
