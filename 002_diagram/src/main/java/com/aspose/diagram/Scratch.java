package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A row of the scratch section.
 */
public class Scratch implements Cloneable {
    /**
     * The node of this Scratch in the document tree; a default Scratch is not written, so the node
     * reports the default state as isValid.
     */
    class ScratchNode extends PathNode {
        ScratchNode(PathNode parent) {
            super("Scratch", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private int ix = Integer.MIN_VALUE;
    private Value a = new Value();
    private Value b = new Value();
    private Value c = new Value();
    private Value d = new Value();
    private DoubleValue x = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue y = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    ArrayList entries;
    ArrayList shapeEntries;

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Scratch(PathNode parent) {
        node = new ScratchNode(parent);
    }

    public Scratch() {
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

    public Value getA() {
        return a;
    }

    public Value getB() {
        return b;
    }

    public Value getC() {
        return c;
    }

    public Value getD() {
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
        return del == 0 && a.isDefault() && b.isDefault() && c.isDefault() && d.isDefault() && x.isDefault() && y.isDefault();
    }

    public Object deepClone() throws Exception {
        Scratch clone = (Scratch) clone();
        clone.node = clone.new ScratchNode(node.getParent());
        clone.a = (Value) a.deepClone();
        clone.b = (Value) b.deepClone();
        clone.c = (Value) c.deepClone();
        clone.d = (Value) d.deepClone();
        clone.x = (DoubleValue) x.deepClone();
        clone.y = (DoubleValue) y.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
