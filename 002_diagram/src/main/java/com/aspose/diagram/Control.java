package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A row of the controls section.
 */
public class Control implements Cloneable {
    /**
     * The node of this Control in the document tree; a default Control is not written, so the node
     * reports the default state as isValid.
     */
    class ControlNode extends PathNode {
        ControlNode(PathNode parent) {
            super("Control", parent);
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
    private Str2Value prompt = new Str2Value("");
    private DoubleValue x = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private ConType xCon = new ConType();
    private DoubleValue xDyn = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue y = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private ConType yCon = new ConType();
    private DoubleValue yDyn = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    /**
     * Binary writer bookkeeping: the row's entry in the string tables and its index there.
     */
    int entryIndex = -1;
    int entryValue = -1;
    int nameIndex = -1;
    int nameUIndex = -1;
    int rowIndex;

    int controlId;
    int index = -1;
    private BoolValue canGlue = new BoolValue(0, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Control(PathNode parent) {
        node = new ControlNode(parent);
    }

    public Control() {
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

    public Str2Value getPrompt() {
        return prompt;
    }

    public DoubleValue getX() {
        return x;
    }

    public ConType getXCon() {
        return xCon;
    }

    public DoubleValue getXDyn() {
        return xDyn;
    }

    public DoubleValue getY() {
        return y;
    }

    public ConType getYCon() {
        return yCon;
    }

    public DoubleValue getYDyn() {
        return yDyn;
    }
    public BoolValue canGlue() {
        return canGlue;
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
        return del == 0 && prompt.isDefault() && x.isDefault() && xCon.isDefault() && xDyn.isDefault() && y.isDefault() && yCon.isDefault() && yDyn.isDefault() && canGlue.isDefault();
    }

    public Object deepClone() throws Exception {
        Control clone = (Control) clone();
        clone.node = clone.new ControlNode(node.getParent());
        clone.prompt = (Str2Value) prompt.deepClone();
        clone.x = (DoubleValue) x.deepClone();
        clone.xCon = (ConType) xCon.deepClone();
        clone.xDyn = (DoubleValue) xDyn.deepClone();
        clone.y = (DoubleValue) y.deepClone();
        clone.yCon = (ConType) yCon.deepClone();
        clone.yDyn = (DoubleValue) yDyn.deepClone();
        clone.canGlue = (BoolValue) canGlue.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
