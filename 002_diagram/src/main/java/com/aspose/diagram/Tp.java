package com.aspose.diagram;

/**
 * Marks where the text takes the tabs row with the index.
 */
public class Tp extends FormatTxt {
    private final int index;

    public Tp(int index) {
        super("<tp IX='" + index + "'/>");
        this.index = index;
    }

    /**
     * The IX of the row the marker names.
     */
    public int getIndex() {
        return index;
    }

    @Override
    void accept(ShapeTextRenderer renderer) throws Exception {
        renderer.processTab(this);
    }
}
