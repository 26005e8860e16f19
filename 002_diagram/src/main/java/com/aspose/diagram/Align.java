package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The alignment section of a shape.
 */
public class Align implements Cloneable {
    /**
     * The node of this Align in the document tree; a default Align is not written, so the node
     * reports the default state as isValid.
     */
    class AlignNode extends PathNode {
        AlignNode(PathNode parent) {
            super("Align", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private BoolValue alignBottom = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue alignCenter = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue alignLeft = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue alignMiddle = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue alignRight = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue alignTop = new BoolValue(0, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Align(PathNode parent) {
        node = new AlignNode(parent);
    }

    public Align() {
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

    public BoolValue getAlignBottom() {
        return alignBottom;
    }

    public BoolValue getAlignCenter() {
        return alignCenter;
    }

    public BoolValue getAlignLeft() {
        return alignLeft;
    }

    public BoolValue getAlignMiddle() {
        return alignMiddle;
    }

    public BoolValue getAlignRight() {
        return alignRight;
    }

    public BoolValue getAlignTop() {
        return alignTop;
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
        return del == 0 && alignBottom.isDefault() && alignCenter.isDefault() && alignLeft.isDefault() && alignMiddle.isDefault() && alignRight.isDefault() && alignTop.isDefault();
    }

    public Object deepClone() throws Exception {
        Align clone = (Align) clone();
        clone.node = clone.new AlignNode(node.getParent());
        clone.alignBottom = (BoolValue) alignBottom.deepClone();
        clone.alignCenter = (BoolValue) alignCenter.deepClone();
        clone.alignLeft = (BoolValue) alignLeft.deepClone();
        clone.alignMiddle = (BoolValue) alignMiddle.deepClone();
        clone.alignRight = (BoolValue) alignRight.deepClone();
        clone.alignTop = (BoolValue) alignTop.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
