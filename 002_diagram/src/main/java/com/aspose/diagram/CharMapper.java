/*
 * Maps one Char row between its element form and a Char object. Reading fills the Char's existing
 * cell objects in place through its getters, and finish matches each child by name, so cells may
 * arrive in any order. Writing emits the attributes first, then every cell in the fixed order of
 * CELL_NAMES. The Char passed to the constructor is the only state, shared by the read and write
 * methods.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes one Char row (a run format) of a shape or style sheet: its IX and Del
 * attributes and its cells. Font names are resolved from the font IDs afterwards by the caller.
 */
class CharMapper extends AbstractValueIO {
    private Char ch;

    /**
     * The case numbers in finish() are positions here; cells are written in this order too.
     */
    private static final PerfectHashIndex CELL_NAMES = new PerfectHashIndex("Font", "Color", "Style", "Case", "Pos", "FontScale", "Size", "DblUnderline", "Overline", "Strikethru", "Highlight", "DoubleStrikethrough", "RTLText", "UseVertical", "Letterspace", "ColorTrans", "AsianFont", "ComplexScriptFont", "LocalizeFont", "ComplexScriptSize", "LangID");

    /**
     * The mapper works under the Char's own node, so reads and writes are placed at that row's
     * path.
     */
    public CharMapper(Char ch, Diagram diagram, BinaryRecordBase context) throws Exception {
        super(ch.getNode(), context);
        this.ch = ch;
    }

    @Override
    protected void loadBody() {
        // A missing attribute keeps the current value.
        ch.setIX(getReader().getIntAttribute("IX", ch.getIX()));
        // Read as a tri-state but written back through writeFlagAttribute, with the current Del as
        // the fallback when the attribute is absent.
        ch.setDel(getReader().getTriStateAttribute("Del", ch.getDel()));
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        // Children that are no cells of the row are skipped.
        while (getReader().readTextUntil(cursor, "Char")) {
            // For example, a child named "Size" sits at position 6 in CELL_NAMES, so case 6 reads
            // it as a double into getSize().
            switch (CELL_NAMES.indexOf(cursor.getValue())) {
                case 0:
                    // readIntValue also serves the Style, Case, Pos and LocalizeFont cells below.
                    readIntValue(ch.getFont());
                    break;
                case 1:
                    readColorValue(ch.getColor());
                    break;
                case 2:
                    readIntValue(ch.getStyle());
                    break;
                case 3:
                    readIntValue(ch.getCase());
                    break;
                case 4:
                    readIntValue(ch.getPos());
                    break;
                case 5:
                    readDoubleValue(ch.getFontScale());
                    break;
                case 6:
                    readDoubleValue(ch.getSize());
                    break;
                case 7:
                    readBoolValue(ch.getDblUnderline());
                    break;
                case 8:
                    readBoolValue(ch.getOverline());
                    break;
                case 9:
                    readBoolValue(ch.getStrikethru());
                    break;
                case 10:
                    readBoolValue(ch.getHighlight());
                    break;
                case 11:
                    readBoolValue(ch.getDoubleStrikethrough());
                    break;
                case 12:
                    readBoolValue(ch.getRTLText());
                    break;
                case 13:
                    readBoolValue(ch.getUseVertical());
                    break;
                case 14:
                    readDoubleValue(ch.getLetterspace());
                    break;
                case 15:
                    readDoubleValue(ch.getColorTrans());
                    break;
                case 16:
                    readIntValue(ch.getAsianFont());
                    break;
                case 17:
                    readIntValue(ch.getComplexScriptFont());
                    break;
                case 18:
                    readIntValue(ch.getLocalizeFont());
                    break;
                case 19:
                    readDoubleValue(ch.getComplexScriptSize());
                    break;
                case 20:
                    readIntValue(ch.getLangID());
                    break;
            }
        }
    }

    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeIntAttribute("IX", ch.getIX());
        getWriter().writeFlagAttribute("Del", ch.getDel());
    }

    @Override
    protected void writeContent() throws Exception {
        // Only numeric font IDs are written; the font name strings of the Char have no element
        // here.
        writeIntElement("Font", ch.getFont());
        writeColorElement("Color", ch.getColor());
        writeIntElement("Style", ch.getStyle());
        writeIntElement("Case", ch.getCase());
        writeIntElement("Pos", ch.getPos());
        writeDoubleElement("FontScale", ch.getFontScale());
        writeDoubleElement("Size", ch.getSize());
        writeBoolElement("DblUnderline", ch.getDblUnderline());
        writeBoolElement("Overline", ch.getOverline());
        writeBoolElement("Strikethru", ch.getStrikethru());
        writeBoolElement("Highlight", ch.getHighlight());
        writeBoolElement("DoubleStrikethrough", ch.getDoubleStrikethrough());
        writeBoolElement("RTLText", ch.getRTLText());
        writeBoolElement("UseVertical", ch.getUseVertical());
        writeDoubleElement("Letterspace", ch.getLetterspace());
        writeDoubleElement("ColorTrans", ch.getColorTrans());
        writeIntElement("AsianFont", ch.getAsianFont());
        writeIntElement("ComplexScriptFont", ch.getComplexScriptFont());
        writeIntElement("LocalizeFont", ch.getLocalizeFont());
        writeDoubleElement("ComplexScriptSize", ch.getComplexScriptSize());
        writeIntElement("LangID", ch.getLangID());
    }
}
