package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A row of the user-defined cells section.
 */
public class User implements Cloneable {
    /**
     * The node of this User in the document tree; a default User is not written, so the node
     * reports the default state as isValid.
     */
    class UserNode extends PathNode {
        UserNode(PathNode parent) {
            super("User", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private int id = Integer.MIN_VALUE;
    private String name = "";
    private String nameU = "";
    private Str2Value prompt = new Str2Value("");
    private Value value = new Value();
    /**
     * Binary writer bookkeeping: the row's entry in the string tables and its index there.
     */
    int entryIndex = -1;
    int entryValue = -1;
    int nameIndex = -1;
    int nameUIndex = -1;
    int rowIndex;

    int cacheId = -1;
    int cacheData = -1;
    int refId = -1;
    int refData = -1;

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public User(PathNode parent) {
        node = new UserNode(parent);
    }

    public User() {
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

    public Value getValue() {
        return value;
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
        return del == 0 && prompt.isDefault() && value.isDefault();
    }

    public Object deepClone() throws Exception {
        User clone = (User) clone();
        clone.node = clone.new UserNode(node.getParent());
        clone.prompt = (Str2Value) prompt.deepClone();
        clone.value = (Value) value.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
