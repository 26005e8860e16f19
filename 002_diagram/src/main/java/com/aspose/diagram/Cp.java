package com.aspose.diagram;

/**
 * Marks where the text takes the character format row with the index.
 */
public class Cp extends FormatTxt {
    private final int index;

    public Cp(int index) {
        super("<cp IX='" + index + "'/>");
        this.index = index;
    }

    /**
     * The IX of the character format row.
     */
    public int getCharIndex() {
        return index;
    }

    @Override
    void accept(ShapeTextRenderer renderer) throws Exception {
        renderer.applyCharFormat(this);
    }
}
