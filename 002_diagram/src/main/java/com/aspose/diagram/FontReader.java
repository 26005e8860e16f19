/*
 * Copies a font's XML attributes onto a Font object, passing each field's current value as the
 * default so that an absent attribute leaves that field as it was.
 */
package com.aspose.diagram;

class FontReader extends BaseReader {
    private Font font;

    public FontReader(Font font, ReaderContext context) {
        super(font.getNode(), context);
        this.font = font;
    }

    @Override
    protected void readAttributes() {
        font.setID(getReader().getIntAttribute("ID", font.getID()));
        font.setName(getReader().getStringAttribute("NameU", font.getName()));

        font.setUnicodeRanges(getReader().getStringAttribute("UnicodeRanges", font.getUnicodeRanges()));
        font.setCharSets(getReader().getStringAttribute("CharSets", font.getCharSets()));
        font.setPanos(getReader().getStringAttribute("Panos", font.getPanos()));
        font.setFlags(getReader().getIntAttribute("Flags", font.getFlags()));
    }
}
