package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A row of a geometry section: its index, its deleted flag and the X and Y cells that every row
 * kind has. Subclasses add their own cells.
 */
public abstract class Coordinate implements Cloneable {
    /**
     * The row's node in the document tree. A row is written only when it is not default, so the
     * node reports the row's default state as isValid.
     */
    class RowNode extends PathNode {
        RowNode(PathNode parent) {
            super(getTypeName(), parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private int ix = Integer.MIN_VALUE;
    private int del = 0;
    private PathNode context;
    private DoubleValue x = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue y = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the row's cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to this row.
     */
    ArrayList cellData;

    protected Coordinate(PathNode parent) {
        context = new RowNode(parent);
    }

    protected Coordinate(int ix) {
        this((PathNode) null);
        this.ix = ix;
    }

    protected Coordinate() {
        this((PathNode) null);
    }

    /**
     * The row kind as the file formats name it, e.g. "LineTo".
     */
    abstract String getTypeName();

    /**
     * Hands the row to the path builder's visit method for its kind.
     */
    abstract void accept(GeomPathBuilder builder) throws Exception;

    PathNode getContext() {
        return context;
    }

    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    /**
     * 0 not set, 1 false, 2 true (deleted).
     */
    public int getDel() {
        return del;
    }

    public void setDel(int value) {
        del = value;
    }

    public DoubleValue getX() {
        return x;
    }

    public void setX(DoubleValue value) {
        x = value;
    }

    public DoubleValue getY() {
        return y;
    }

    public void setY(DoubleValue value) {
        y = value;
    }

    void applyCellValue(CellValue value) {
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        return del == 0 && x.isDefault() && y.isDefault();
    }

    public Object deepClone() throws Exception {
        Coordinate clone = (Coordinate) clone();
        clone.context = clone.new RowNode(context.getParent());
        clone.x = (DoubleValue) x.deepClone();
        clone.y = (DoubleValue) y.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
