package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The 1-D endpoints section of a shape.
 */
public class XForm1D implements Cloneable {
    /**
     * The node of this XForm1D in the document tree; a default XForm1D is not written, so the node
     * reports the default state as isValid.
     */
    class XForm1DNode extends PathNode {
        XForm1DNode(PathNode parent) {
            super("XForm1D", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private DoubleValue beginX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue beginY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue endX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue endY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public XForm1D(PathNode parent) {
        node = new XForm1DNode(parent);
    }

    public XForm1D() {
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

    public DoubleValue getBeginX() {
        return beginX;
    }

    public DoubleValue getBeginY() {
        return beginY;
    }

    public DoubleValue getEndX() {
        return endX;
    }

    public DoubleValue getEndY() {
        return endY;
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
        return del == 0 && beginX.isDefault() && beginY.isDefault() && endX.isDefault() && endY.isDefault();
    }

    public Object deepClone() throws Exception {
        XForm1D clone = (XForm1D) clone();
        clone.node = clone.new XForm1DNode(node.getParent());
        clone.beginX = (DoubleValue) beginX.deepClone();
        clone.beginY = (DoubleValue) beginY.deepClone();
        clone.endX = (DoubleValue) endX.deepClone();
        clone.endY = (DoubleValue) endY.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
