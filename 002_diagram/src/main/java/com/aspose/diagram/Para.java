/*
 * Holds one paragraph format row: its IX, a deleted flag, fourteen bullet, indent, spacing,
 * alignment and flag cells, plus compiled formulas and incoming cell references. isDefault asks
 * every cell whether it is still at its default, and the row's ParaNode passes that answer on to
 * the document tree. deepClone gives a copy whose cells can change without touching this row,
 * though both rows share the formula and reference objects.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A paragraph format row of a shape or style.
 */
public class Para implements Cloneable {
    /**
     * The node of this Para in the document tree; a default Para is not written, so the node
     * reports the default state as isValid.
     */
    class ParaNode extends PathNode {
        ParaNode(PathNode parent) {
            super("Para", parent);
        }

        @Override
        boolean isValid() {
            // ParaNode is an inner class, so this calls isDefault on the Para that created the
            // node; that is why deepClone must build a fresh node for the clone.
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    /**
     * ix starts at Integer.MIN_VALUE, so getByIX finds a row whose IX was never set only when
     * asked for Integer.MIN_VALUE.
     */
    private int ix = Integer.MIN_VALUE;
    private int index = 0;
    private int runLength = 0;
    /**
     * Int cells start at Integer.MIN_VALUE and double cells at -Double.MAX_VALUE; each value
     * object's own isDefault decides what counts as unset.
     */
    private IntValue bullet = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private Str2Value bulletFont = new Str2Value("");
    private DoubleValue bulletFontSize = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private StrValue bulletStr = new StrValue("");
    private IntValue flags = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue horzAlign = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private DoubleValue indFirst = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue indLeft = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue indRight = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private IntValue localizeBulletFont = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private DoubleValue spAfter = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue spBefore = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue spLine = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue textPosAfterBullet = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private int layoutFlags;

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    /**
     * Para() passes a null parent to this constructor.
     */
    public Para(PathNode parent) {
        node = new ParaNode(parent);
    }

    public Para() {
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

    public int getRunLength() {
        return runLength;
    }

    public IntValue getBullet() {
        return bullet;
    }

    public Str2Value getBulletFont() {
        return bulletFont;
    }

    public void setBullet(IntValue value) {
        bullet = value;
    }

    public void setBulletFont(Str2Value value) {
        bulletFont = value;
    }

    public DoubleValue getBulletFontSize() {
        return bulletFontSize;
    }

    public void setBulletFontSize(DoubleValue value) {
        bulletFontSize = value;
    }

    public StrValue getBulletStr() {
        return bulletStr;
    }

    public void setBulletStr(StrValue value) {
        bulletStr = value;
    }

    public IntValue getFlags() {
        return flags;
    }

    public void setFlags(IntValue value) {
        flags = value;
    }

    public IntValue getHorzAlign() {
        return horzAlign;
    }

    public void setHorzAlign(IntValue value) {
        horzAlign = value;
    }

    public DoubleValue getIndFirst() {
        return indFirst;
    }

    public void setIndFirst(DoubleValue value) {
        indFirst = value;
    }

    public DoubleValue getIndLeft() {
        return indLeft;
    }

    public void setIndLeft(DoubleValue value) {
        indLeft = value;
    }

    public DoubleValue getIndRight() {
        return indRight;
    }

    public void setIndRight(DoubleValue value) {
        indRight = value;
    }

    public IntValue getLocalizeBulletFont() {
        return localizeBulletFont;
    }

    public DoubleValue getSpAfter() {
        return spAfter;
    }

    public void setSpAfter(DoubleValue value) {
        spAfter = value;
    }

    public DoubleValue getSpBefore() {
        return spBefore;
    }

    public void setSpBefore(DoubleValue value) {
        spBefore = value;
    }

    public DoubleValue getSpLine() {
        return spLine;
    }

    public void setSpLine(DoubleValue value) {
        spLine = value;
    }

    public DoubleValue getTextPosAfterBullet() {
        return textPosAfterBullet;
    }

    public void setTextPosAfterBullet(DoubleValue value) {
        textPosAfterBullet = value;
    }
    void setLayoutFlags(int value) {
        layoutFlags = value;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // cellData stays null until the first reference arrives, so code reading it must allow for
        // null; a reference added twice is kept twice.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        // del must be 0 and all fourteen cells default. ix, index, runLength and layoutFlags are
        // not checked, so a row that only has an IX set still counts as default.
        return del == 0 && bullet.isDefault() && bulletFont.isDefault() && bulletFontSize.isDefault() && bulletStr.isDefault() && flags.isDefault() && horzAlign.isDefault() && indFirst.isDefault() && indLeft.isDefault() && indRight.isDefault() && localizeBulletFont.isDefault() && spAfter.isDefault() && spBefore.isDefault() && spLine.isDefault() && textPosAfterBullet.isDefault();
    }

    public Object deepClone() throws Exception {
        // Object.clone copies del, ix, index, runLength and layoutFlags, but would also share
        // every reference field with this row, so each of those is replaced below.
        Para clone = (Para) clone();
        // The new node belongs to the clone, so its isValid reports the clone's state, and it
        // keeps the original's parent.
        clone.node = clone.new ParaNode(node.getParent());
        clone.bullet = (IntValue) bullet.deepClone();
        clone.bulletFont = (Str2Value) bulletFont.deepClone();
        clone.bulletFontSize = (DoubleValue) bulletFontSize.deepClone();
        clone.bulletStr = (StrValue) bulletStr.deepClone();
        clone.flags = (IntValue) flags.deepClone();
        clone.horzAlign = (IntValue) horzAlign.deepClone();
        clone.indFirst = (DoubleValue) indFirst.deepClone();
        clone.indLeft = (DoubleValue) indLeft.deepClone();
        clone.indRight = (DoubleValue) indRight.deepClone();
        clone.localizeBulletFont = (IntValue) localizeBulletFont.deepClone();
        clone.spAfter = (DoubleValue) spAfter.deepClone();
        clone.spBefore = (DoubleValue) spBefore.deepClone();
        clone.spLine = (DoubleValue) spLine.deepClone();
        clone.textPosAfterBullet = (DoubleValue) textPosAfterBullet.deepClone();
        // The lists are new, but the formula and cell reference objects in them are shared with
        // this row; a null list stays null.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
