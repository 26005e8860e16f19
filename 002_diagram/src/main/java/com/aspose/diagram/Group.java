package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The group properties section of a shape.
 */
public class Group implements Cloneable {
    /**
     * The node of this Group in the document tree; a default Group is not written, so the node
     * reports the default state as isValid.
     */
    class GroupNode extends PathNode {
        GroupNode(PathNode parent) {
            super("Group", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private IntValue displayMode = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private BoolValue dontMoveChildren = new BoolValue(0, Integer.MIN_VALUE);
    private IntValue selectMode = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    ArrayList extraEntries;
    private BoolValue dropTarget = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue snapTarget = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue textEditTarget = new BoolValue(0, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Group(PathNode parent) {
        node = new GroupNode(parent);
    }

    public Group() {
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

    public IntValue getDisplayMode() {
        return displayMode;
    }

    public BoolValue getDontMoveChildren() {
        return dontMoveChildren;
    }

    public IntValue getSelectMode() {
        return selectMode;
    }
    public BoolValue isDropTarget() {
        return dropTarget;
    }

    public BoolValue isSnapTarget() {
        return snapTarget;
    }

    public BoolValue isTextEditTarget() {
        return textEditTarget;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        return del == 0 && displayMode.isDefault() && dontMoveChildren.isDefault() && selectMode.isDefault() && dropTarget.isDefault() && snapTarget.isDefault() && textEditTarget.isDefault();
    }

    public Object deepClone() throws Exception {
        Group clone = (Group) clone();
        clone.node = clone.new GroupNode(node.getParent());
        clone.displayMode = (IntValue) displayMode.deepClone();
        clone.dontMoveChildren = (BoolValue) dontMoveChildren.deepClone();
        clone.selectMode = (IntValue) selectMode.deepClone();
        clone.dropTarget = (BoolValue) dropTarget.deepClone();
        clone.snapTarget = (BoolValue) snapTarget.deepClone();
        clone.textEditTarget = (BoolValue) textEditTarget.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        clone.extraEntries = extraEntries == null ? null : new ArrayList(extraEntries);
        return clone;
    }
}
