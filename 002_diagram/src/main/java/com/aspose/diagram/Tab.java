package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A tab stop of a tabs row.
 */
public class Tab implements Cloneable {
    /**
     * The node of this Tab in the document tree; a default Tab is not written, so the node
     * reports the default state as isValid.
     */
    class TabNode extends PathNode {
        TabNode(PathNode parent) {
            super("Tab", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int ix = Integer.MIN_VALUE;
    private IntValue alignment = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private StrValue leader = new StrValue("");
    private DoubleValue position = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Tab(PathNode parent) {
        node = new TabNode(parent);
    }

    public Tab() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    public IntValue getAlignment() {
        return alignment;
    }

    public void setAlignment(IntValue value) {
        alignment = value;
    }

    public StrValue getLeader() {
        return leader;
    }

    public void setLeader(StrValue value) {
        leader = value;
    }

    public DoubleValue getPosition() {
        return position;
    }

    public void setPosition(DoubleValue value) {
        position = value;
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
        return alignment.isDefault() && leader.isDefault() && position.isDefault();
    }

    public Object deepClone() throws Exception {
        Tab clone = (Tab) clone();
        clone.node = clone.new TabNode(node.getParent());
        clone.alignment = (IntValue) alignment.deepClone();
        clone.leader = (StrValue) leader.deepClone();
        clone.position = (DoubleValue) position.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
