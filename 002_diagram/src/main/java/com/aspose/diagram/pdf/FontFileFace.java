/*
 * Holds one face listed by FontLoader.load(source): its family and its style, which FontLoader
 * fills with the full name, the stream shared by every face of the same file, and the embedded
 * flag, which FontLoader sets when that stream is not a NamedFont.
 */
package com.aspose.diagram.pdf;

public class FontFileFace {
    private String family;
    private String style;
    private FilterableStream font;
    private boolean embedded;

    public String getFamily() {
        return family;
    }

    public String getStyle() {
        return style;
    }

    public FilterableStream getFont() {
        return font;
    }

    public void setFont(FilterableStream font) {
        this.font = font;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public FontFileFace(String family, String style) {
        this.family = family;
        this.style = style;
    }
}
