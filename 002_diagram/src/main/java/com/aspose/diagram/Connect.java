package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A connection between two shapes of a page: which cell of which shape is glued to which.
 */
public class Connect implements Cloneable {
    /**
     * The node of this Connect in the document tree; a default Connect is not written, so the node
     * reports the default state as isValid.
     */
    class ConnectNode extends PathNode {
        ConnectNode(PathNode parent) {
            super("Connect", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private String fromCell = "";
    private int fromPart = Integer.MIN_VALUE;
    private int fromSheet = Integer.MIN_VALUE;
    private String toCell = "";
    private int toPart = Integer.MIN_VALUE;
    private int toSheet = Integer.MIN_VALUE;

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Connect(PathNode parent) {
        node = new ConnectNode(parent);
    }

    public Connect() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public String getFromCell() {
        return fromCell;
    }

    public void setFromCell(String value) {
        fromCell = value;
    }

    public int getFromPart() {
        return fromPart;
    }

    public void setFromPart(int value) {
        fromPart = value;
    }

    public int getFromSheet() {
        return fromSheet;
    }

    public void setFromSheet(int value) {
        fromSheet = value;
    }

    public String getToCell() {
        return toCell;
    }

    public void setToCell(String value) {
        toCell = value;
    }

    public int getToPart() {
        return toPart;
    }

    public void setToPart(int value) {
        toPart = value;
    }

    public int getToSheet() {
        return toSheet;
    }

    public void setToSheet(int value) {
        toSheet = value;
    }

    /**
     * A connect is default until it names a shape at either end.
     */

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
        return fromSheet == Integer.MIN_VALUE && toSheet == Integer.MIN_VALUE;
    }

    public Object deepClone() throws Exception {
        Connect clone = (Connect) clone();
        clone.node = clone.new ConnectNode(node.getParent());

        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
