/*
 * Writes a PDF font descriptor dictionary, then the embedded font file stream and, in PDF/A mode,
 * a CIDSet stream of used-glyph bits. The constructor picks the file stream by font type: types 0
 * and 1 get a compact font stream tagged /CIDFontType0C, type 2 gets a TrueType file, and any
 * other type throws. writeTo writes the descriptor first, then fills and writes the font file,
 * then the CIDSet. The glyph count must be set before writeTo, because it sizes the CIDSet.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.CharRepeater;

public class FontWriter extends FontElement {
    private FontFace fontInfo;
    private FontFileBase fontFile;
    private ContentStream cidSet;
    private int glyphCount = 0;

    public FontWriter(RenderContext context, FontFace fontInfo) throws Exception {
        super(context);
        this.fontInfo = fontInfo;
        switch (fontInfo.getFontType()) {
        case 0:
        case 1:
            // Add font file
            fontFile = new FontFile3Stream(context, "/CIDFontType0C");
            break;
        case 2:
            fontFile = new TrueTypeFontFile(context);
            break;
        default:
            // unknown type
            throw new IllegalStateException("Unexpected font type.");
        }

        if (this.context.isPdfA()) {
            cidSet = new ContentStream(context);
        }
    }

    @Override
    public void writeTo(PdfFileWriter writer) throws Exception {
        writeFontDescriptor(writer);
        if (fontFile != null) {
            // fontInfo fills the file's buffer just before writing, so the stream holds the font
            // data as it is at write time.
            fontInfo.apply(fontFile.getBuffer());
            fontFile.writeTo(writer);
        }

        if (context.isPdfA()) {
            // With zero glyphs the CIDSet still gets one byte, 0x80, which has only its top bit
            // set.
            if (getGlyphCount() == 0) {
                // write empty cid set
                cidSet.writeByte((byte) 0x80);
            } else if (getGlyphCount() > 0) {
                // One 0xFF byte is written per full group of 8 glyphs, then a partial byte with
                // the top i bits set. For example, 11 glyphs give 0xFF and then (byte)(0xFF << 5)
                // = 0xE0.
                for (int i = 0; i < getGlyphCount() / 8; ++i) {
                    cidSet.writeByte((byte) 0xFF);
                }

                int i = getGlyphCount() % 8;
                if (i > 0) {
                    cidSet.writeByte((byte)(0xFF << (8 - i)));
                }
            }
            cidSet.writeTo(writer);
        }
    }

    private void writeFontDescriptor(PdfFileWriter writer) throws Exception {
        // Write font descriptor
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/FontDescriptor");
        writer.writeEntry("/FontName", CharRepeater.format("/{0}", new Object[]{fontInfo.getFullName()}));

        // write fixed fields
        writer.writeEntry("/StemV", 80);

        writer.writeEntry("/Descent", fontInfo.getDescent());
        writer.writeEntry("/Ascent", fontInfo.getAscent());
        writer.writeEntry("/CapHeight", fontInfo.getLineGap());
        writer.writeEntry("/Flags", fontInfo.getFlags());
        writer.writeEntry("/ItalicAngle", fontInfo.getItalicAngle());
        writer.writeEntry("/FontBBox", fontInfo.getBBox());

        // Only the reference is written here; the CIDSet content is built and written at the end
        // of writeTo.
        if (context.isPdfA()) {
            // Write CIDSet
            writer.writeEntry("/CIDSet", cidSet.getReference());
        }

        // Font file
        if (fontFile != null) {
            // The key is supplied by the file object, so it matches the file type chosen in the
            // constructor.
            writer.writeEntry(fontFile.getFileKey(), fontFile.getReference());
        }

        writer.endDictionary();
        writer.endObject();
    }

    public int getGlyphCount() {
        return glyphCount;
    }

    public void setGlyphCount(int glyphCount) {
        this.glyphCount = glyphCount;
    }
}
