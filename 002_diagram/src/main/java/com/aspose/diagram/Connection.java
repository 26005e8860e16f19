package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A row of the connection points section.
 */
public class Connection implements Cloneable {
    /**
     * The node of this Connection in the document tree; a default Connection is not written, so the node
     * reports the default state as isValid.
     */
    class ConnectionNode extends PathNode {
        ConnectionNode(PathNode parent) {
            super("Connection", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private int id = Integer.MIN_VALUE;
    private int ix = Integer.MIN_VALUE;
    private String name = "";
    private String nameU = "";
    private BoolValue autoGen = new BoolValue(0, Integer.MIN_VALUE);
    private DoubleValue dirX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue dirY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private StrValue prompt = new StrValue("");
    private IntValue type = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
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

    public Connection(PathNode parent) {
        node = new ConnectionNode(parent);
    }

    public Connection() {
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

    public int getID() {
        return id;
    }

    public void setID(int value) {
        id = value;
    }

    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getNameU() {
        return nameU;
    }

    public void setNameU(String value) {
        nameU = value;
    }

    public BoolValue getAutoGen() {
        return autoGen;
    }

    public DoubleValue getDirX() {
        return dirX;
    }

    public DoubleValue getDirY() {
        return dirY;
    }

    public StrValue getPrompt() {
        return prompt;
    }

    public IntValue getType() {
        return type;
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
        return del == 0 && autoGen.isDefault() && dirX.isDefault() && dirY.isDefault() && prompt.isDefault() && type.isDefault() && x.isDefault() && y.isDefault();
    }

    public Object deepClone() throws Exception {
        Connection clone = (Connection) clone();
        clone.node = clone.new ConnectionNode(node.getParent());
        clone.autoGen = (BoolValue) autoGen.deepClone();
        clone.dirX = (DoubleValue) dirX.deepClone();
        clone.dirY = (DoubleValue) dirY.deepClone();
        clone.prompt = (StrValue) prompt.deepClone();
        clone.type = (IntValue) type.deepClone();
        clone.x = (DoubleValue) x.deepClone();
        clone.y = (DoubleValue) y.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
