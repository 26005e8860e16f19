/*
 * Holds the lock cells of a shape's Protection section as BoolValue objects, plus an int del, and
 * a ProtectionNode that places the section in the path tree. isDefault is true only when del is 0
 * and every lock reports default; ProtectionNode.isValid and isInherited both just return it.
 * Formula references from other shapes gather in cellData through applyCellValue. deepClone gives
 * the copy its own node under the same parent, its own BoolValues and new lists.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The protection section of a shape.
 */
public class Protection implements Cloneable {
    /**
     * The node of this Protection in the document tree; a default Protection is not written, so the node
     * reports the default state as isValid.
     */
    class ProtectionNode extends PathNode {
        /**
         * The node is named "Protection"; parent is null when the no-argument constructor is used.
         */
        ProtectionNode(PathNode parent) {
            super("Protection", parent);
        }

        /**
         * Calls the enclosing Protection's isDefault on each call, so the answer follows later
         * edits to the cells rather than the state at construction.
         */
        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    /**
     * Replaced in deepClone, so a clone never shares its node with the original.
     */
    private PathNode node;
    /**
     * 0 is the default; any other value makes isDefault false even when every lock is default.
     */
    private int del = 0;
    /**
     * Every lock starts as BoolValue(0, Integer.MIN_VALUE), and isDefault relies on each one's own
     * isDefault.
     */
    private BoolValue lockAspect = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockBegin = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockCalcWH = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockCrop = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockCustProp = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockDelete = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockEnd = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockFormat = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockFromGroupFormat = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockGroup = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockHeight = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockMoveX = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockMoveY = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockRotate = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockSelect = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockTextEdit = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockThemeColors = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockThemeEffects = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockVtxEdit = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lockWidth = new BoolValue(0, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    /**
     * The ProtectionNode is an inner instance, so its isValid reads this object's fields.
     */
    public Protection(PathNode parent) {
        node = new ProtectionNode(parent);
    }

    public Protection() {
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

    /**
     * Each getter returns the live BoolValue, not a copy; ProtectionReader loads cells through
     * these getters, and there are no setters for the locks.
     */
    public BoolValue getLockAspect() {
        return lockAspect;
    }

    public BoolValue getLockBegin() {
        return lockBegin;
    }

    public BoolValue getLockCalcWH() {
        return lockCalcWH;
    }

    public BoolValue getLockCrop() {
        return lockCrop;
    }

    public BoolValue getLockCustProp() {
        return lockCustProp;
    }

    public BoolValue getLockDelete() {
        return lockDelete;
    }

    public BoolValue getLockEnd() {
        return lockEnd;
    }

    public BoolValue getLockFormat() {
        return lockFormat;
    }

    public BoolValue getLockFromGroupFormat() {
        return lockFromGroupFormat;
    }

    public BoolValue getLockGroup() {
        return lockGroup;
    }

    public BoolValue getLockHeight() {
        return lockHeight;
    }

    public BoolValue getLockMoveX() {
        return lockMoveX;
    }

    public BoolValue getLockMoveY() {
        return lockMoveY;
    }

    public BoolValue getLockRotate() {
        return lockRotate;
    }

    public BoolValue getLockSelect() {
        return lockSelect;
    }

    public BoolValue getLockTextEdit() {
        return lockTextEdit;
    }

    public BoolValue getLockThemeColors() {
        return lockThemeColors;
    }

    public BoolValue getLockThemeEffects() {
        return lockThemeEffects;
    }

    public BoolValue getLockVtxEdit() {
        return lockVtxEdit;
    }

    public BoolValue getLockWidth() {
        return lockWidth;
    }
    /**
     * True when no lock of the section is set, so the shape takes its locks from its master.
     */
    boolean isInherited() {
        return isDefault();
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // Created on the first reference only, so it stays null for a section nobody refers to,
        // and deepClone keeps that null.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        // Example: del 0 with all twenty locks default gives true; setting LockWidth alone, or del
        // to 1, gives false.
        return del == 0 && lockAspect.isDefault() && lockBegin.isDefault() && lockCalcWH.isDefault() && lockCrop.isDefault() && lockCustProp.isDefault() && lockDelete.isDefault() && lockEnd.isDefault() && lockFormat.isDefault() && lockFromGroupFormat.isDefault() && lockGroup.isDefault() && lockHeight.isDefault() && lockMoveX.isDefault() && lockMoveY.isDefault() && lockRotate.isDefault() && lockSelect.isDefault() && lockTextEdit.isDefault() && lockThemeColors.isDefault() && lockThemeEffects.isDefault() && lockVtxEdit.isDefault() && lockWidth.isDefault();
    }

    public Object deepClone() throws Exception {
        // Object.clone copies del and all references; the lines below replace every shared
        // reference.
        Protection clone = (Protection) clone();
        // Built with clone.new so the new node's isValid reads the clone's cells; reusing the old
        // node would report the original's state.
        clone.node = clone.new ProtectionNode(node.getParent());
        clone.lockAspect = (BoolValue) lockAspect.deepClone();
        clone.lockBegin = (BoolValue) lockBegin.deepClone();
        clone.lockCalcWH = (BoolValue) lockCalcWH.deepClone();
        clone.lockCrop = (BoolValue) lockCrop.deepClone();
        clone.lockCustProp = (BoolValue) lockCustProp.deepClone();
        clone.lockDelete = (BoolValue) lockDelete.deepClone();
        clone.lockEnd = (BoolValue) lockEnd.deepClone();
        clone.lockFormat = (BoolValue) lockFormat.deepClone();
        clone.lockFromGroupFormat = (BoolValue) lockFromGroupFormat.deepClone();
        clone.lockGroup = (BoolValue) lockGroup.deepClone();
        clone.lockHeight = (BoolValue) lockHeight.deepClone();
        clone.lockMoveX = (BoolValue) lockMoveX.deepClone();
        clone.lockMoveY = (BoolValue) lockMoveY.deepClone();
        clone.lockRotate = (BoolValue) lockRotate.deepClone();
        clone.lockSelect = (BoolValue) lockSelect.deepClone();
        clone.lockTextEdit = (BoolValue) lockTextEdit.deepClone();
        clone.lockThemeColors = (BoolValue) lockThemeColors.deepClone();
        clone.lockThemeEffects = (BoolValue) lockThemeEffects.deepClone();
        clone.lockVtxEdit = (BoolValue) lockVtxEdit.deepClone();
        clone.lockWidth = (BoolValue) lockWidth.deepClone();
        // A new list is made, but its elements are the same objects as in the original.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
