/*
 * Holds a shape's text block cells: margins, default tab stop, text background and its
 * transparency, text direction, and vertical alignment. A value counts as unset while it still
 * holds the sentinel passed to its constructor. isDefault is true only when Del is 0 and every
 * cell is default, and the TextBlockNode reports that as isValid. deepClone copies the cells and
 * gives the copy a node bound to the copy itself. The formulas and cellData lists are filled
 * lazily by other code, through applyCellValue for cellData.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The text block section of a shape or style: margins, background and alignment of the text.
 */
public class TextBlock implements Cloneable {
    /**
     * The node of this TextBlock in the document tree; a default TextBlock is not written, so the node
     * reports the default state as isValid.
     */
    class TextBlockNode extends PathNode {
        TextBlockNode(PathNode parent) {
            super("TextBlock", parent);
        }

        @Override
        boolean isValid() {
            // Refers to the enclosing TextBlock, so a node always reports the default state of the
            // block that created it.
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    /**
     * Doubles use -Double.MAX_VALUE and Integer.MIN_VALUE as their unset values. Changing these
     * sentinels changes what isDefault treats as default.
     */
    private DoubleValue bottomMargin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue defaultTabStop = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue leftMargin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue rightMargin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    /**
     * Background color starts as an empty string with Integer.MIN_VALUE, its unset form.
     */
    private ColorValue textBkgnd = new ColorValue("", Integer.MIN_VALUE);
    private DoubleValue textBkgndTrans = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    /**
     * Integer cells use Integer.MIN_VALUE for both arguments. textDirection is therefore not 1
     * until a value is set, so isVerticalLayout starts false.
     */
    private IntValue textDirection = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private DoubleValue topMargin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private IntValue verticalAlign = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    ArrayList defaultShape;

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public TextBlock(PathNode parent) {
        // The node is built from this block, so its isValid checks this block's isDefault.
        node = new TextBlockNode(parent);
    }

    public TextBlock() {
        // A parentless block still gets a node, so getNode and deepClone never see null.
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

    public DoubleValue getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(DoubleValue value) {
        bottomMargin = value;
    }

    public DoubleValue getDefaultTabStop() {
        return defaultTabStop;
    }

    public void setDefaultTabStop(DoubleValue value) {
        defaultTabStop = value;
    }

    public DoubleValue getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(DoubleValue value) {
        leftMargin = value;
    }

    public DoubleValue getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(DoubleValue value) {
        rightMargin = value;
    }

    public ColorValue getTextBkgnd() {
        return textBkgnd;
    }

    public void setTextBkgnd(ColorValue value) {
        textBkgnd = value;
    }

    public DoubleValue getTextBkgndTrans() {
        return textBkgndTrans;
    }

    public void setTextBkgndTrans(DoubleValue value) {
        textBkgndTrans = value;
    }

    public IntValue getTextDirection() {
        return textDirection;
    }

    public void setTextDirection(IntValue value) {
        textDirection = value;
    }

    public DoubleValue getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(DoubleValue value) {
        topMargin = value;
    }

    public IntValue getVerticalAlign() {
        return verticalAlign;
    }

    public void setVerticalAlign(IntValue value) {
        verticalAlign = value;
    }
    /**
     * True when the text runs vertically (TextDirection 1).
     */
    boolean isVerticalLayout() {
        return textDirection.getValue() == 1;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // The list is created on first use, so cellData stays null until a reference is added.
        // Duplicates are kept.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        // Del must be exactly 0. Any other value, including a flag read from a file, makes the
        // block non-default even when all cells are unset.
        return del == 0 && bottomMargin.isDefault() && defaultTabStop.isDefault() && leftMargin.isDefault() && rightMargin.isDefault() && textBkgnd.isDefault() && textBkgndTrans.isDefault() && textDirection.isDefault() && topMargin.isDefault() && verticalAlign.isDefault();
    }

    public Object deepClone() throws Exception {
        // clone() here is the shallow Object.clone, so del and defaultShape are copied as they
        // are. Every other reference is replaced below.
        TextBlock clone = (TextBlock) clone();
        // The copy needs its own node: the copied inner node would still report the original
        // block's isDefault.
        clone.node = clone.new TextBlockNode(node.getParent());
        clone.bottomMargin = (DoubleValue) bottomMargin.deepClone();
        clone.defaultTabStop = (DoubleValue) defaultTabStop.deepClone();
        clone.leftMargin = (DoubleValue) leftMargin.deepClone();
        clone.rightMargin = (DoubleValue) rightMargin.deepClone();
        clone.textBkgnd = (ColorValue) textBkgnd.deepClone();
        clone.textBkgndTrans = (DoubleValue) textBkgndTrans.deepClone();
        clone.textDirection = (IntValue) textDirection.deepClone();
        clone.topMargin = (DoubleValue) topMargin.deepClone();
        clone.verticalAlign = (IntValue) verticalAlign.deepClone();
        // These are new lists over the same elements. Adding to the clone's list leaves the
        // original's list unchanged, but the element objects are shared.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
