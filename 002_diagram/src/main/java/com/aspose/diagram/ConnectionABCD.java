package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A connection point row with the A to D cells.
 */
public class ConnectionABCD implements Cloneable {
    /**
     * The node of this ConnectionABCD in the document tree; a default ConnectionABCD is not written, so the node
     * reports the default state as isValid.
     */
    class ConnectionABCDNode extends PathNode {
        ConnectionABCDNode(PathNode parent) {
            super("ConnectionABCD", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int ix = Integer.MIN_VALUE;
    private DoubleValue a = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue b = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue c = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue d = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue x = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue y = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public ConnectionABCD(PathNode parent) {
        node = new ConnectionABCDNode(parent);
    }

    public ConnectionABCD() {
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

    public DoubleValue getA() {
        return a;
    }

    public DoubleValue getB() {
        return b;
    }

    public DoubleValue getC() {
        return c;
    }

    public DoubleValue getD() {
        return d;
    }

    public DoubleValue getX() {
        return x;
    }

    public DoubleValue getY() {
        return y;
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
        return a.isDefault() && b.isDefault() && c.isDefault() && d.isDefault() && x.isDefault() && y.isDefault();
    }

    public Object deepClone() throws Exception {
        ConnectionABCD clone = (ConnectionABCD) clone();
        clone.node = clone.new ConnectionABCDNode(node.getParent());
        clone.a = (DoubleValue) a.deepClone();
        clone.b = (DoubleValue) b.deepClone();
        clone.c = (DoubleValue) c.deepClone();
        clone.d = (DoubleValue) d.deepClone();
        clone.x = (DoubleValue) x.deepClone();
        clone.y = (DoubleValue) y.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
