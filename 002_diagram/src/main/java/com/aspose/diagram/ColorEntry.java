package com.aspose.diagram;

/**
 * An entry of the document's color table: its index and its color.
 */
public class ColorEntry {
    private PathNode context;
    private int ix = Integer.MIN_VALUE;
    private Color color;

    public ColorEntry(PathNode parent) {
        context = new PathNode("ColorEntry", parent) {
            @Override
            boolean isValid() {
                return false;
            }
        };
    }

    public ColorEntry() {
        this(null);
    }

    PathNode getContext() {
        return context;
    }

    /**
     * The index of the entry, as colors of cells name it.
     */
    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color value) {
        color = value;
    }
}
