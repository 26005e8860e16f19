package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads a Character section. A Row selects or creates the run format with its IX, and the cells
 * that follow fill it.
 */
class CharacterSectionReader extends StyleSheetNode {
    private CharCollection chars;
    private Char ch;
    private Diagram diagram;

    /**
     * The position in this list is the case number in readElements.
     */
    private static final PerfectHashIndex CELL_NAMES = new PerfectHashIndex(
            "Row", "Color", "Style", "Case", "Pos", "FontScale",
            "Size", "DblUnderline", "Overline", "Strikethru", "DoubleStrikethrough", "Highlight",
            "Perpendicular", "Letterspace", "ColorTrans", "LocalizeFont", "ComplexScriptSize", "UseVertical",
            "RTLText", "Font", "AsianFont", "ComplexScriptFont", "LangID");

    public CharacterSectionReader(PathNode node, Diagram diagram, CharCollection chars, ReaderContext context) {
        super(node, context);
        this.chars = chars;
        this.diagram = diagram;
    }

    /**
     * Every cell is read into the run format the last Row chose, so a Row comes first.
     */
    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        while (reader.readCellOrSectionName(cursor, "Section")) {
            int index = CELL_NAMES.indexOf(cursor.getValue());
            if (index == 0) {
                readRow();
                continue;
            }
            if (index < 0 || ch == null)
                continue;
            switch (index) {
                case 1:
                    loadCell(ch.getColor());
                    break;
                case 2:
                    loadCell(ch.getStyle());
                    break;
                case 3:
                    loadCell(ch.getCase());
                    break;
                case 4:
                    loadCell(ch.getPos());
                    break;
                case 5:
                    loadCell(ch.getFontScale());
                    break;
                case 6:
                    loadCell(ch.getSize());
                    break;
                case 7:
                    loadCell(ch.getDblUnderline());
                    break;
                case 8:
                    loadCell(ch.getOverline());
                    break;
                case 9:
                    loadCell(ch.getStrikethru());
                    break;
                case 10:
                    loadCell(ch.getDoubleStrikethrough());
                    break;
                case 11:
                    loadCell(ch.getHighlight());
                    break;
                case 12:
                    loadCell(ch.getPerpendicular());
                    break;
                case 13:
                    loadCell(ch.getLetterspace());
                    break;
                case 14:
                    loadCell(ch.getColorTrans());
                    break;
                case 15:
                    loadCell(ch.getLocalizeFont());
                    break;
                case 16:
                    loadCell(ch.getComplexScriptSize());
                    break;
                case 17:
                    loadCell(ch.getUseVertical());
                    break;
                case 18:
                    loadCell(ch.getRTLText());
                    break;
                case 19:
                    readFont(ch.getFont(), ch.getFontName());
                    break;
                case 20:
                    readFont(ch.getAsianFont(), ch.getAsianFontName());
                    break;
                case 21:
                    readFont(ch.getComplexScriptFont(), ch.getComplexScriptFontName());
                    break;
                case 22:
                    readLangID();
                    break;
            }
        }
    }

    private void readRow() {
        // A repeated IX reuses the run format already read, so its cells are overwritten.
        int ix = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
        if (chars.isExist(ix))
            ch = chars.getByIX(ix);
        else {
            ch = new Char(getNode());
            ch.setIX(ix);
            chars.add(ch);
        }
    }

    /**
     * A font cell holds the ID of a document font or the name of one. A name is kept as the font
     * name and, when the document has a font of that name, its ID is taken too.
     */
    private void readFont(IntValue font, StrValue fontName) {
        loadCell(font.getUfe());
        String value = getReader().getStringAttribute("V", "");
        if (value.length() == 0)
            return;
        if (!TextUtil.isNonNumeric(value)) {
            font.setValue(Integer.parseInt(value.trim()));
            return;
        }
        fontName.setValue(value);
        Font found = diagram.getFonts().findByName(value);
        if (found != null)
            font.setValue(found.getID());
    }

    /**
     * The language is written as a tag ("en-US") or as a number.
     */
    private void readLangID() {
        loadCell(ch.getLangID().getUfe());
        String value = getReader().getStringAttribute("V", "");
        if (value.length() != 0)
            ch.getLangID().setValue(LanguageIdConverter.parse(value));
    }
}
