package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A row of the hyperlinks section.
 */
public class Hyperlink implements Cloneable {
    /**
     * The node of this Hyperlink in the document tree; a default Hyperlink is not written, so the node
     * reports the default state as isValid.
     */
    class HyperlinkNode extends PathNode {
        HyperlinkNode(PathNode parent) {
            super("Hyperlink", parent);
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
    private Str2Value address = new Str2Value("");
    private BoolValue defaultCell = new BoolValue(0, Integer.MIN_VALUE);
    private Str2Value description = new Str2Value("");
    private Str2Value extraInfo = new Str2Value("");
    private Str2Value frame = new Str2Value("");
    private BoolValue invisible = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue newWindow = new BoolValue(0, Integer.MIN_VALUE);
    private Str2Value sortKey = new Str2Value("");
    private Str2Value subAddress = new Str2Value("");
    /**
     * Binary writer bookkeeping: the row's entry in the string tables and its index there.
     */
    int entryIndex = -1;
    int entryValue = -1;
    int nameIndex = -1;
    int nameUIndex = -1;
    int rowIndex;

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Hyperlink(PathNode parent) {
        node = new HyperlinkNode(parent);
    }

    public Hyperlink() {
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

    public Str2Value getAddress() {
        return address;
    }

    public BoolValue getDefault() {
        return defaultCell;
    }

    public Str2Value getDescription() {
        return description;
    }

    public Str2Value getExtraInfo() {
        return extraInfo;
    }

    public Str2Value getFrame() {
        return frame;
    }

    public BoolValue getInvisible() {
        return invisible;
    }

    public BoolValue getNewWindow() {
        return newWindow;
    }

    public Str2Value getSortKey() {
        return sortKey;
    }

    public Str2Value getSubAddress() {
        return subAddress;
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
        return del == 0 && address.isDefault() && defaultCell.isDefault() && description.isDefault() && extraInfo.isDefault() && frame.isDefault() && invisible.isDefault() && newWindow.isDefault() && sortKey.isDefault() && subAddress.isDefault();
    }

    public Object deepClone() throws Exception {
        Hyperlink clone = (Hyperlink) clone();
        clone.node = clone.new HyperlinkNode(node.getParent());
        clone.address = (Str2Value) address.deepClone();
        clone.defaultCell = (BoolValue) defaultCell.deepClone();
        clone.description = (Str2Value) description.deepClone();
        clone.extraInfo = (Str2Value) extraInfo.deepClone();
        clone.frame = (Str2Value) frame.deepClone();
        clone.invisible = (BoolValue) invisible.deepClone();
        clone.newWindow = (BoolValue) newWindow.deepClone();
        clone.sortKey = (Str2Value) sortKey.deepClone();
        clone.subAddress = (Str2Value) subAddress.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
