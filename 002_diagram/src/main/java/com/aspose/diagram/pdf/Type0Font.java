/*
 * Writes a composite font as three PDF objects: the Type0 font dictionary, its descendant CID font
 * and a ToUnicode CMap stream. A FontResource built from the descriptor records each character
 * used and its glyph index. mapText writes those indices as two-byte codes into page content. The
 * same map later builds the widths array and the CMap. The font program goes to a DiagramModel
 * through apply. Text should be mapped before writeTo, since the descendant font's count and the
 * CMap read the map at that moment.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.internal.system.NumberFormatter;
import com.aspose.diagram.codec.StringUtil;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.codec.IntFormatter;

public class Type0Font extends FontFace
{
    private final CidFontWriter descendantFont;
    private final ContentStream toUnicode;
    private final FontResource fontResource;
    
    public Type0Font(final RenderContext renderContext, final int id, final FontDescriptor fontDescriptor, final int style) throws Exception {
        super(renderContext, id, fontDescriptor, style);
        this.descendantFont = new CidFontWriter(renderContext, this);
        this.toUnicode = new ContentStream(renderContext);
        // Full embedding follows the options; the third argument is true only when full embedding
        // is off and the font saving mode is 0.
        this.fontResource = new FontResource(fontDescriptor, renderContext.getOptions().isEmbedFullFonts(), !renderContext.getOptions().isEmbedFullFonts() && renderContext.getOptions().getFontSavingMode() == 0);
        // The result is discarded; the call runs only for its effect on fontResource.
        this.fontResource.getGlyphIndex('A');
    }
    
    /**
     * Negative glyph indices are skipped, while 0 is still written and also sets the result. For
     * example, indices 5, 0 and -1 write 5 and 0 and return true.
     */
    public boolean mapText(final String s, final ContentStreamWriter contentStreamWriter) throws Exception {
        boolean b = false;
        for (int i = 0; i < s.length(); ++i) {
            final int glyph = this.fontResource.getGlyphIndex(s.charAt(i));
            if (glyph >= 0) {
                contentStreamWriter.writeShort(glyph);
            }
            if (glyph <= 0) {
                b = true;
            }
        }
        return b;
    }
    
    @Override
    public void apply(final DiagramModel diagramModel) throws Exception {
        this.fontResource.writeTo(diagramModel, false, this.context.getOptions().isEmbedFullFonts());
    }
    
    /**
     * Only glyphs whose width in em units differs from the default n are listed. Each entry is the
     * glyph index followed by its width in brackets, with no separator between entries. With n
     * 500, glyph 3 of width 600 adds 3[600], and a glyph of width 500 adds nothing.
     */
    public String buildWidthArray(final int n) {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < this.fontResource.getCharIndex().size(); ++i) {
            final char c = (char)this.fontResource.getCharIndex().getKey(i);
            final int intValue = (int)this.fontResource.getCharIndex().getValue(i);
            final int toEmUnits = this.toEmUnits(this.metrics.getGlyphTable().getGlyphByChar(c).getWidth());
            if (toEmUnits != n) {
                sb.append(IntFormatter.formatInt(intValue));
                (sb.append("[")).append(IntFormatter.formatInt(toEmUnits));
                sb.append("]");
            }
        }
        sb.append("]");
        return StringUtil.asString(sb);
    }
    
    @Override
    public void writeTo(final PdfFileWriter pdfWriter2) throws Exception {
        this.writeFontDict(pdfWriter2);
        // The descendant font gets the number of mapped characters before it is written.
        this.descendantFont.setIndex(this.fontResource.getCharIndex().size());
        this.descendantFont.writeTo(pdfWriter2);
        this.writeToUnicode(pdfWriter2);
    }
    
    /**
     * Example: flags 42 format as 00042, and the digit shift turns this into FAAAEC.
     */
    protected String buildResourceName() {
        final StringBuilder sb = new StringBuilder();
        sb.append("F");
        final String digits = NumberFormatter.format(super.getFlags(), "00000");
        // Shifts each digit '0'..'9' to a letter 'A'..'J'
        for (int i = 0; i < digits.length(); ++i) {
            sb.append((char)(digits.charAt(i) + '\u0011'));
        }
        return StringUtil.asString(sb);
    }
    
    private void writeFontDict(final PdfFileWriter pdfWriter2) throws Exception {
        pdfWriter2.beginObject(this);
        pdfWriter2.beginDictionary();
        pdfWriter2.writeNameValue("/Type", "/Font");
        pdfWriter2.writeNameValue("/Subtype", "/Type0");
        pdfWriter2.writeNameValue("/Encoding", "/Identity-H");
        pdfWriter2.writeNameValue("/BaseFont", com.aspose.diagram.CharRepeater.format("/{0}", new Object[] { this.fullName }));
        // DescendantFonts is a one-element array holding the CID font's reference.
        pdfWriter2.writeNameValue("/DescendantFonts", com.aspose.diagram.CharRepeater.format("[{0}]", new Object[] { this.descendantFont.getReference() }));
        pdfWriter2.writeNameValue("/ToUnicode", this.toUnicode.getReference());
        pdfWriter2.endDictionary();
        pdfWriter2.endObject();
    }
    
    /**
     * The code space 0000 to FFFF declares two-byte codes, matching the glyph indices that mapText
     * writes under Identity-H.
     */
    private void writeToUnicode(final PdfFileWriter pdfWriter2) throws Exception {
        this.toUnicode.writeString("/CIDInit /ProcSet findresource begin");
        this.toUnicode.writeString("11 dict begin");
        this.toUnicode.writeString("begincmap");
        this.toUnicode.writeString("/CIDSystemInfo");
        this.toUnicode.writeString("<< /Registry (Adobe)");
        this.toUnicode.writeString("/Ordering (UCS)");
        this.toUnicode.writeString("/Supplement 0");
        this.toUnicode.writeString(">> def");
        this.toUnicode.writeString("/CMapName /Adobe-Identity-UCS def");
        this.toUnicode.writeString("/CMapType 2 def");
        this.toUnicode.writeString("1 begincodespacerange");
        this.toUnicode.writeString("<0000><FFFF>");
        this.toUnicode.writeString("endcodespacerange");
        this.writeBfChars();
        this.toUnicode.writeString("endcmap");
        this.toUnicode.writeString("CMapName currentdict /CMap defineresource pop");
        this.toUnicode.writeString("end");
        this.toUnicode.writeString("end");
        // The stream is written only after all its text has been added, so its content is complete
        // when it is output.
        this.toUnicode.writeTo(pdfWriter2);
    }
    
    private void writeBfChars() throws Exception {
        final IndexMap unicodeMap = this.buildUnicodeMap();
        // The count on the opening line equals the number of mapping lines that follow, one per
        // map entry.
        this.toUnicode.writeTwoOperands("{0} beginbfchar", IntFormatter.formatInt(unicodeMap.size()));
        for (int i = 0; i < unicodeMap.size(); ++i) {
            final int c = unicodeMap.getKey(i);
            final int intValue = (int)unicodeMap.getValue(i);
            // Each line maps a glyph index to its character, both written in hex.
            this.toUnicode.writeThreeOperands("<{0}><{1}>", IntFormatter.formatHex(c), IntFormatter.formatHex(intValue));
        }
        this.toUnicode.writeString("endbfchar");
    }
    
    /**
     * Inverts the character-to-glyph map so that glyph indices become keys and characters become
     * values, the order writeBfChars needs.
     */
    private IndexMap buildUnicodeMap() {
        final IndexMap charCodeMap = new IndexMap();
        for (int i = 0; i < this.fontResource.getCharIndex().size(); ++i) {
            final int c = this.fontResource.getCharIndex().getKey(i);
            charCodeMap.put((int)this.fontResource.getCharIndex().getValue(i), c);
        }
        return charCodeMap;
    }
}
