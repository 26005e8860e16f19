/*
 * Wraps a string as a text run. Get and set go straight to the FormatTxt value, and rendering
 * hands the run to addText.
 */
package com.aspose.diagram;

/**
 * A run of plain text.
 */
public class Txt extends FormatTxt {
    public Txt(String text) {
        super(text);
    }

    public String getText() {
        return getValue();
    }

    public void setText(String value) {
        setValue(value);
    }

    @Override
    void accept(ShapeTextRenderer renderer) throws Exception {
        renderer.addText(this);
    }
}
