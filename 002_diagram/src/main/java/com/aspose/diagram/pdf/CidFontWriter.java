/*
 * Writes one composite font as a CIDFont dictionary, then the font descriptor that the contained
 * FontWriter produces for the same Type0Font. writeTo passes the glyph count held in index to the
 * descriptor writer before writing it, so setIndex must be called before writeTo for that count to
 * be right.
 */
package com.aspose.diagram.pdf;

/// Writes CID font data to PDF.

public class CidFontWriter extends FontElement{
   
    private final Type0Font font;
    private final FontWriter fontWriter;
    private int index = 0;

    public CidFontWriter(RenderContext renderContext, Type0Font font) throws Exception {
        super(renderContext);
        this.font = font;
        fontWriter = new FontWriter(renderContext, font);
    }

    @Override
    public void writeTo(PdfFileWriter writer) throws Exception {
        writer.beginObject(this);
        writer.beginDictionary();

        writer.writeEntry("/Type", "/Font");
        writer.writeEntry("/Subtype", getSubtype());
        writer.writeEntry("/BaseFont", com.aspose.diagram.CharRepeater.format("/{0}", new Object[] { font.getFontName() }));
        // The identity map uses each CID directly as the glyph index in the embedded font.
        writer.writeEntry("/CIDToGIDMap", "/Identity");
        writer.writeEntry("/FontDescriptor", fontWriter.getReference());
        writer.writeEntry("/DW", 1000); // default width
        writer.writeEntry("/W", font.buildWidthArray(1000));
        writer.writeKey("/CIDSystemInfo");
        writer.beginDictionary();
        writer.writeNamedText("/Ordering", "Identity", true);
        writer.writeNamedText("/Registry", "Adobe", true);
        writer.writeEntry("/Supplement", 0);
        writer.endDictionary();
        writer.endDictionary();
        writer.endObject();

        // The count is set only here, just before the descriptor is written, so a later setIndex
        // does not change this output.
        fontWriter.setGlyphCount(getIndex());
        fontWriter.writeTo(writer);

    }
    
    private String getSubtype(){
        // Font types 0 and 1 both map to CIDFontType0 and type 2 maps to CIDFontType2; any other
        // type makes the write fail.
        switch (font.getFontType()) {
            case 0:
            case 1:
                return "/CIDFontType0";
            case 2:
                return "/CIDFontType2";
            default:
                throw new IllegalStateException("Unexpected font type.");
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value)
    {
         index = value;
    }

    
}
