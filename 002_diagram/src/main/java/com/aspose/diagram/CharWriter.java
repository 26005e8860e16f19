/*
 * Serializes one Char record as an XML "Row" element. writeChar opens the row, writes the IX and
 * Del attributes, then calls the per-cell helpers in a fixed order before closing the row. Each
 * helper reads one property from the shared record and passes it to the shared XmlWriter, and
 * several skip their cell unless the value meets a condition. The helpers write cells without
 * opening a row, so they only produce a well-formed row when called through writeChar.
 */
package com.aspose.diagram;

class CharWriter
{
    private Char ch;
    private XmlWriter writer;

    CharWriter(Char charRecord, XmlWriter xmlWriter)
    {
        ch = charRecord;
        writer = xmlWriter;
    }
    void writeChar() throws Exception
    {
        writer.writeStartElement("Row");
        // Integer.MIN_VALUE marks an unset index. It is replaced by 0 on the record itself, so the
        // record keeps IX 0 after writing.
        if (ch.getIX() == Integer.MIN_VALUE)
            ch.setIX(0);
        writer.writeIntAttribute("IX", ch.getIX());
        writer.writeBoolAttribute("Del", ch.getDel());
        // A Del value of 2 produces a row that carries only IX and Del, with no cells.
        if (ch.getDel() == 2)
        {
            writer.closeElement();
            return;
        }
        // The cells are written in this call order, so reordering the calls reorders the cells in
        // the output.
        writeFont();
        writeColor();
        writeStyle();
        writeCase();
        writePos();
        writeFontScale();
        writeSize();
        writeDblUnderline();
        writeOverline();
        writeStrikethru();
        writeHighlight();
        writePerpendicular();
        writeDoubleStrikethrough();
        writeRTLText();
        writeUseVertical();
        writeLetterspace();
        writeColorTrans();
        writeAsianFont();
        writeComplexScriptFont();
        writeLocalizeFont();
        writeComplexScriptSize();
        writeLangID();
        writer.closeElement();
    }
    void writeFont() throws Exception
    {
        // Three cases apply in turn. If the font value is 3, the Color getUfe() is non-empty, the
        // font name is empty and the language ID is 1033, the literal name "Wingdings" is written.
        // Otherwise, if the font getUfe() is non-empty, the cell gets both it and the font name.
        // Otherwise only the font name goes through writeNonEmptyStringCell.
        if (ch.getFont().getValue() == 3 && !ch.getColor().getUfe().isEmpty() && ch.getFontName().getValue().length() == 0 && ch.getLangID().getValue() == 1033)
            writer.writeNonEmptyStringCell("Font", "Wingdings");
        else if (!ch.getFont().getUfe().isEmpty())
            writer.writeStringCell("Font", ch.getFont().getUfe(), ch.getFontName().getValue());
        else
            writer.writeNonEmptyStringCell("Font", ch.getFontName().getValue());
    }
    void writeStyle() throws Exception
    {
        writer.writeIntCell("Style", ch.getStyle().getUfe(), ch.getStyle().getValue());
    }
    void writeColor() throws Exception
    {
        writer.writeColorCell("Color", ch.getColor());
    }
    void writeCase() throws Exception
    {
        writer.writeIntCell("Case", ch.getCase().getUfe(), ch.getCase().getValue());
    }
    void writePos() throws Exception
    {
        writer.writeIntCell("Pos", ch.getPos().getUfe(), ch.getPos().getValue());
    }
    void writeFontScale() throws Exception
    {
        writer.writeDoubleCell("FontScale", ch.getFontScale());
    }
    void writeSize() throws Exception
    {
        writer.writeDoubleCell("Size", ch.getSize());
    }
    void writeDblUnderline() throws Exception
    {
        writer.writeBoolCell("DblUnderline", ch.getDblUnderline());
    }
    void writeOverline() throws Exception
    {
        writer.writeBoolCell("Overline", ch.getOverline());
    }
    void writeStrikethru() throws Exception
    {        
        writer.writeBoolCell("Strikethru", ch.getStrikethru());
    }
    void writeHighlight() throws Exception
    {
        // Highlight, like RTLText and UseVertical below, is written only when its value is 2; any
        // other value omits the cell.
        if (ch.getHighlight().getValue() == 2)
        {
            writer.writeBoolCell("Highlight", ch.getHighlight());
        }
    }
    void writePerpendicular() throws Exception
    {
        writer.writeBoolCell("Perpendicular", ch.getPerpendicular());
    }
    void writeDoubleStrikethrough() throws Exception
    {
        writer.writeBoolCell("DoubleStrikethrough", ch.getDoubleStrikethrough());
    }
    void writeRTLText() throws Exception
    {
        if (ch.getRTLText().getValue() == 2)
        {
            writer.writeBoolCell("RTLText", ch.getRTLText());
        }
    }
    void writeUseVertical() throws Exception
    {
        if (ch.getUseVertical().getValue() == 2)
        {
            writer.writeBoolCell("UseVertical", ch.getUseVertical());
        }
    }
    void writeLetterspace() throws Exception
    {
        writer.writeDoubleCell("Letterspace", ch.getLetterspace());
    }
    void writeColorTrans() throws Exception
    {
        writer.writeDoubleCell("ColorTrans", ch.getColorTrans());
    }
    void writeAsianFont() throws Exception
    {
        writer.writeStrCell("AsianFont", ch.getAsianFontName());
    }
    void writeComplexScriptFont() throws Exception
    {
        writer.writeStrCell("ComplexScriptFont", ch.getComplexScriptFontName());
    }
    void writeLocalizeFont() throws Exception
    {
        // A LocalizeFont value of 0 omits the cell entirely.
        if (ch.getLocalizeFont().getValue() != 0)
        {
            writer.writeIntCell("LocalizeFont", ch.getLocalizeFont().getUfe(), ch.getLocalizeFont().getValue());
        }
    }
    void writeComplexScriptSize() throws Exception
    {
        writer.writeDoubleCell("ComplexScriptSize", ch.getComplexScriptSize());
    }
    void writeLangID() throws Exception
    {
        // The string form is used only when the numeric LangID is still default and the string
        // form is non-empty. For example, a default numeric ID with string "x" writes the string
        // cell, while a set numeric ID writes the int cell even if a string is present.
        if (ch.getLangID().isDefault() && !"".equals(ch.getLangIDString().getValue()))
        {
            writer.writeStrCell("LangID", ch.getLangIDString());
        }
        else
        {
            writer.writeIntValueCell("LangID", ch.getLangID());
        }
    }
}
