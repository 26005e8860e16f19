package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A reviewer of the document.
 */
public class Reviewer implements Cloneable {
    /**
     * The node of this Reviewer in the document tree; a default Reviewer is not written, so the node
     * reports the default state as isValid.
     */
    class ReviewerNode extends PathNode {
        ReviewerNode(PathNode parent) {
            super("Reviewer", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private int ix = Integer.MIN_VALUE;
    private ColorValue color = new ColorValue("", Integer.MIN_VALUE);
    private IntValue currentIndex = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private Str2Value initials = new Str2Value("");
    private Str2Value name = new Str2Value("");
    private IntValue reviewerID = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Reviewer(PathNode parent) {
        node = new ReviewerNode(parent);
    }

    public Reviewer() {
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

    public ColorValue getColor() {
        return color;
    }

    public IntValue getCurrentIndex() {
        return currentIndex;
    }

    public Str2Value getInitials() {
        return initials;
    }

    public Str2Value getName() {
        return name;
    }

    public IntValue getReviewerID() {
        return reviewerID;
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
        return del == 0 && color.isDefault() && currentIndex.isDefault() && initials.isDefault() && name.isDefault() && reviewerID.isDefault();
    }

    public Object deepClone() throws Exception {
        Reviewer clone = (Reviewer) clone();
        clone.node = clone.new ReviewerNode(node.getParent());
        clone.color = (ColorValue) color.deepClone();
        clone.currentIndex = (IntValue) currentIndex.deepClone();
        clone.initials = (Str2Value) initials.deepClone();
        clone.name = (Str2Value) name.deepClone();
        clone.reviewerID = (IntValue) reviewerID.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
