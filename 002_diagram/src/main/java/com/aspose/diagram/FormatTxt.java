package com.aspose.diagram;

/**
 * A run of a shape's text: plain text, or a marker that starts a character, paragraph or tab
 * format, or a field. A marker keeps the index of its row as "IX='n'" in its value.
 */
public abstract class FormatTxt {
    private String value;

    protected FormatTxt(String value) {
        this.value = value == null ? "" : value;
    }

    public String getValue() {
        return value;
    }

    protected void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    /**
     * Hands the run to the renderer's method for its kind.
     */
    abstract void accept(ShapeTextRenderer renderer) throws Exception;
}
