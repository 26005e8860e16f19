/*
 * Holds one character format row: its IX and Del state, a run length, and one value object per
 * cell, most built with Integer.MIN_VALUE, -Double.MAX_VALUE or an empty string as their starting
 * values. isDefault folds Del and each cell's own isDefault into one test, and the inner node
 * reports that test as its validity. Readers such as CharMapper fill the cells by mutating the
 * objects the getters return, while formula code appends dependent-cell references through
 * applyCellValue. deepClone copies each cell object so the copy can be edited without touching the
 * original.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A character format row of a shape or style.
 */
public class Char implements Cloneable {
    /**
     * The node of this Char in the document tree; a default Char is not written, so the node
     * reports the default state as isValid.
     */
    class CharNode extends PathNode {
        /**
         * Names the node "Char" under the given parent, which is null when the row comes from the
         * no-argument Char constructor.
         */
        CharNode(PathNode parent) {
            super("Char", parent);
        }

        /**
         * As an inner class this reads isDefault of the Char that created it, which is why
         * deepClone must build a fresh node for the copy.
         */
        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    /**
     * Must be 0 for isDefault to hold; CharMapper reads it as a tri-state attribute and writes it
     * as a flag attribute.
     */
    private int del = 0;
    /**
     * Starts at Integer.MIN_VALUE until set; CharMapper passes the current value as the fallback,
     * so a row read without an IX attribute keeps it, and CharCollection.getByIX matches rows on
     * this value.
     */
    private int ix = Integer.MIN_VALUE;
    /**
     * Kept apart from IX and not checked by isDefault.
     */
    private int index = 0;
    /**
     * Written by setCharCount and read by getRunLength; isDefault ignores it, so a run length
     * alone does not make the row non-default.
     */
    private int runLength = 0;
    private IntValue asianFont = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private StrValue asianFontName = new StrValue("");
    private Case caseCell = new Case();
    private ColorValue color = new ColorValue("", Integer.MIN_VALUE);
    private DoubleValue colorTrans = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private IntValue complexScriptFont = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private StrValue complexScriptFontName = new StrValue("");
    private DoubleValue complexScriptSize = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private BoolValue dblUnderline = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue doubleStrikethrough = new BoolValue(0, Integer.MIN_VALUE);
    private IntValue font = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private StrValue fontName = new StrValue("");
    private DoubleValue fontScale = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private BoolValue highlight = new BoolValue(0, Integer.MIN_VALUE);
    private IntValue langID = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private StrValue langIDString = new StrValue("");
    private DoubleValue letterspace = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private StrValue locale = new StrValue("");
    private LocalizeFont localizeFont = new LocalizeFont();
    private BoolValue overline = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue perpendicular = new BoolValue(0, Integer.MIN_VALUE);
    private Pos pos = new Pos();
    private BoolValue rtlText = new BoolValue(0, Integer.MIN_VALUE);
    private DoubleValue size = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private BoolValue strikethru = new BoolValue(0, Integer.MIN_VALUE);
    /**
     * A bit field read by isBold, isItalic and isUnderline.
     */
    private Style style = new Style();
    private BoolValue useVertical = new BoolValue(0, Integer.MIN_VALUE);
    private Value valueCell = new Value();
    private int flags;
    ArrayList defaultShape;

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    /**
     * Each Char owns its own node, created here under the parent; the parent may be null.
     */
    public Char(PathNode parent) {
        node = new CharNode(parent);
    }

    public Char() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int value) {
        del = value;
    }

    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    /**
     * The matching setter is setCharCount; there is no setRunLength.
     */
    public int getRunLength() {
        return runLength;
    }

    public IntValue getAsianFont() {
        return asianFont;
    }

    public void setAsianFont(IntValue value) {
        asianFont = value;
    }

    public StrValue getAsianFontName() {
        return asianFontName;
    }

    public Case getCase() {
        return caseCell;
    }

    public void setCase(Case value) {
        caseCell = value;
    }

    public ColorValue getColor() {
        return color;
    }

    public DoubleValue getColorTrans() {
        return colorTrans;
    }

    public void setColorTrans(DoubleValue value) {
        colorTrans = value;
    }

    public IntValue getComplexScriptFont() {
        return complexScriptFont;
    }

    public void setComplexScriptFont(IntValue value) {
        complexScriptFont = value;
    }

    public StrValue getComplexScriptFontName() {
        return complexScriptFontName;
    }

    public void setComplexScriptFontName(StrValue value) {
        complexScriptFontName = value;
    }

    public DoubleValue getComplexScriptSize() {
        return complexScriptSize;
    }

    public void setComplexScriptSize(DoubleValue value) {
        complexScriptSize = value;
    }

    public BoolValue getDblUnderline() {
        return dblUnderline;
    }

    public void setDblUnderline(BoolValue value) {
        dblUnderline = value;
    }

    public BoolValue getDoubleStrikethrough() {
        return doubleStrikethrough;
    }

    public void setDoubleStrikethrough(BoolValue value) {
        doubleStrikethrough = value;
    }

    public IntValue getFont() {
        return font;
    }

    public void setFont(IntValue value) {
        font = value;
    }

    public StrValue getFontName() {
        return fontName;
    }

    public void setFontName(StrValue value) {
        fontName = value;
    }

    public DoubleValue getFontScale() {
        return fontScale;
    }

    public void setFontScale(DoubleValue value) {
        fontScale = value;
    }

    public BoolValue getHighlight() {
        return highlight;
    }

    public void setHighlight(BoolValue value) {
        highlight = value;
    }

    public IntValue getLangID() {
        return langID;
    }

    public void setLangID(IntValue value) {
        langID = value;
    }

    public StrValue getLangIDString() {
        return langIDString;
    }

    public DoubleValue getLetterspace() {
        return letterspace;
    }

    public void setLetterspace(DoubleValue value) {
        letterspace = value;
    }

    public StrValue getLocale() {
        return locale;
    }

    public void setLocale(StrValue value) {
        locale = value;
    }

    public LocalizeFont getLocalizeFont() {
        return localizeFont;
    }

    public void setLocalizeFont(LocalizeFont value) {
        localizeFont = value;
    }

    public BoolValue getOverline() {
        return overline;
    }

    public void setOverline(BoolValue value) {
        overline = value;
    }

    public BoolValue getPerpendicular() {
        return perpendicular;
    }

    public void setPerpendicular(BoolValue value) {
        perpendicular = value;
    }

    public Pos getPos() {
        return pos;
    }

    public void setPos(Pos value) {
        pos = value;
    }

    public BoolValue getRTLText() {
        return rtlText;
    }

    public void setRTLText(BoolValue value) {
        rtlText = value;
    }

    public DoubleValue getSize() {
        return size;
    }

    public void setSize(DoubleValue value) {
        size = value;
    }

    public BoolValue getStrikethru() {
        return strikethru;
    }

    public void setStrikethru(BoolValue value) {
        strikethru = value;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style value) {
        style = value;
    }

    public BoolValue getUseVertical() {
        return useVertical;
    }

    public void setUseVertical(BoolValue value) {
        useVertical = value;
    }

    public Value getValueCell() {
        return valueCell;
    }

    public void setValueCell(Value value) {
        valueCell = value;
    }
    /**
     * How many characters the row formats.
     */
    public void setCharCount(int value) {
        runLength = value;
    }

    void setFlags(int value) {
        flags = value;
    }

    /**
     * Bit 1 of Style; an unset Style (Integer.MIN_VALUE) gives false. For example, Style 5 has
     * bits 1 and 4 set, so isBold and isUnderline return true and isItalic false.
     */
    boolean isBold() {
        return style.getValue() != Integer.MIN_VALUE && (style.getValue() & 1) != 0;
    }

    /**
     * Bit 2 of Style, under the same unset check as isBold.
     */
    boolean isItalic() {
        return style.getValue() != Integer.MIN_VALUE && (style.getValue() & 2) != 0;
    }

    /**
     * Bit 4 of Style, under the same unset check as isBold.
     */
    boolean isUnderline() {
        return style.getValue() != Integer.MIN_VALUE && (style.getValue() & 4) != 0;
    }

    /**
     * True only when the stored value is exactly 2; 0, 1 or any other value gives false. The two
     * strikethrough tests below use the same rule.
     */
    boolean isDoubleUnderline() {
        return dblUnderline.getValue() == 2;
    }

    boolean isStrikethrough() {
        return strikethru.getValue() == 2;
    }

    boolean isDoubleStrikethrough() {
        return doubleStrikethrough.getValue() == 2;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // The list is created on the first reference, so cellData stays null for a row that no
        // formula refers to.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        // No duplicate check: each call appends, and references keep the order in which they were
        // applied.
        cellData.add(value);
    }

    /**
     * IX, index, runLength, flags, formulas and cellData are not checked, so a row that only has
     * an IX or dependent references still counts as default.
     */
    boolean isDefault() {
        return del == 0 && asianFont.isDefault() && asianFontName.isDefault() && caseCell.isDefault() && color.isDefault() && colorTrans.isDefault() && complexScriptFont.isDefault() && complexScriptFontName.isDefault() && complexScriptSize.isDefault() && dblUnderline.isDefault() && doubleStrikethrough.isDefault() && font.isDefault() && fontName.isDefault() && fontScale.isDefault() && highlight.isDefault() && langID.isDefault() && langIDString.isDefault() && letterspace.isDefault() && locale.isDefault() && localizeFont.isDefault() && overline.isDefault() && perpendicular.isDefault() && pos.isDefault() && rtlText.isDefault() && size.isDefault() && strikethru.isDefault() && style.isDefault() && useVertical.isDefault() && valueCell.isDefault();
    }

    public Object deepClone() throws Exception {
        // Object.clone first copies every field as is, so the ints and the defaultShape list
        // reference are shared with the original until the lines below replace the cell objects.
        Char clone = (Char) clone();
        // Built on the clone so that its isValid reads the clone's cells, while it keeps the
        // original's parent.
        clone.node = clone.new CharNode(node.getParent());
        clone.asianFont = (IntValue) asianFont.deepClone();
        clone.asianFontName = (StrValue) asianFontName.deepClone();
        clone.caseCell = (Case) caseCell.deepClone();
        clone.color = (ColorValue) color.deepClone();
        clone.colorTrans = (DoubleValue) colorTrans.deepClone();
        clone.complexScriptFont = (IntValue) complexScriptFont.deepClone();
        clone.complexScriptFontName = (StrValue) complexScriptFontName.deepClone();
        clone.complexScriptSize = (DoubleValue) complexScriptSize.deepClone();
        clone.dblUnderline = (BoolValue) dblUnderline.deepClone();
        clone.doubleStrikethrough = (BoolValue) doubleStrikethrough.deepClone();
        clone.font = (IntValue) font.deepClone();
        clone.fontName = (StrValue) fontName.deepClone();
        clone.fontScale = (DoubleValue) fontScale.deepClone();
        clone.highlight = (BoolValue) highlight.deepClone();
        clone.langID = (IntValue) langID.deepClone();
        clone.langIDString = (StrValue) langIDString.deepClone();
        clone.letterspace = (DoubleValue) letterspace.deepClone();
        clone.locale = (StrValue) locale.deepClone();
        clone.localizeFont = (LocalizeFont) localizeFont.deepClone();
        clone.overline = (BoolValue) overline.deepClone();
        clone.perpendicular = (BoolValue) perpendicular.deepClone();
        clone.pos = (Pos) pos.deepClone();
        clone.rtlText = (BoolValue) rtlText.deepClone();
        clone.size = (DoubleValue) size.deepClone();
        clone.strikethru = (BoolValue) strikethru.deepClone();
        clone.style = (Style) style.deepClone();
        clone.useVertical = (BoolValue) useVertical.deepClone();
        clone.valueCell = (Value) valueCell.deepClone();
        // New lists, but they hold the same CellValue and formula objects as the original; a null
        // list stays null.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
