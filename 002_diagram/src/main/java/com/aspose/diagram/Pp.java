package com.aspose.diagram;

/**
 * Marks where the text takes the paragraph format row with the index.
 */
public class Pp extends FormatTxt {
    private final int index;

    public Pp(int index) {
        super("<pp IX='" + index + "'/>");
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
        renderer.processParagraph(this);
    }
}
