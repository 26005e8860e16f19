/*
 * Holds one actions row: its identity (ID, Name, NameU, Del), its cells as value objects, and the
 * lists that the binary writer and other shapes' formulas attach to it. The getters return the
 * cell objects themselves, so callers change cells in place. isDefault folds Del and every cell
 * together. deepClone gives the copy its own cells and node, so the copy and its source share no
 * cell.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A row of the actions section.
 */
public class Act implements Cloneable {
    /**
     * The node of this Act in the document tree; a default Act is not written, so the node
     * reports the default state as isValid.
     */
    class ActNode extends PathNode {
        ActNode(PathNode parent) {
            super("Act", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    /**
     * Stays Integer.MIN_VALUE until setID is called; ActCollection.getByID matches rows on this
     * value.
     */
    private int id = Integer.MIN_VALUE;
    private String name = "";
    private String nameU = "";
    private Str2Value action = new Str2Value("");
    private BoolValue beginGroup = new BoolValue(0, Integer.MIN_VALUE);
    private Str2Value buttonFace = new Str2Value("");
    private BoolValue checked = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue disabled = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue flyoutChild = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue invisible = new BoolValue(0, Integer.MIN_VALUE);
    private Str2Value menu = new Str2Value("");
    private BoolValue readOnly = new BoolValue(0, Integer.MIN_VALUE);
    private Str2Value sortKey = new Str2Value("");
    private Str2Value tagName = new Str2Value("");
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

    public Act(PathNode parent) {
        // The node is built as an inner object of this row, so its isValid reads this row's cells.
        node = new ActNode(parent);
    }

    public Act() {
        // A row made this way has a node with a null parent.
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

    public Str2Value getAction() {
        return action;
    }

    public BoolValue getBeginGroup() {
        return beginGroup;
    }

    public Str2Value getButtonFace() {
        return buttonFace;
    }

    public BoolValue getChecked() {
        return checked;
    }

    public BoolValue getDisabled() {
        return disabled;
    }

    public BoolValue getFlyoutChild() {
        return flyoutChild;
    }

    public BoolValue getInvisible() {
        return invisible;
    }

    public Str2Value getMenu() {
        return menu;
    }

    public BoolValue getReadOnly() {
        return readOnly;
    }

    public Str2Value getSortKey() {
        return sortKey;
    }

    public Str2Value getTagName() {
        return tagName;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // The list is created on first use, so a row that no formula refers to keeps null, and
        // deepClone then keeps null as well.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        // ID, Name, NameU and the formula lists are not checked. For example, a row with ID 3 and
        // Name "Open" but untouched cells and Del 0 still counts as default.
        return del == 0 && action.isDefault() && beginGroup.isDefault() && buttonFace.isDefault() && checked.isDefault() && disabled.isDefault() && flyoutChild.isDefault() && invisible.isDefault() && menu.isDefault() && readOnly.isDefault() && sortKey.isDefault() && tagName.isDefault();
    }

    public Object deepClone() throws Exception {
        // Object.clone copies every field shallowly. Ints and strings may be shared, but each cell
        // object is replaced below so that changes to the copy do not reach the source.
        Act clone = (Act) clone();
        // Without a new node, the copy would keep the source's node, whose isValid reads the
        // source's cells. The new node keeps the same parent.
        clone.node = clone.new ActNode(node.getParent());
        clone.action = (Str2Value) action.deepClone();
        clone.beginGroup = (BoolValue) beginGroup.deepClone();
        clone.buttonFace = (Str2Value) buttonFace.deepClone();
        clone.checked = (BoolValue) checked.deepClone();
        clone.disabled = (BoolValue) disabled.deepClone();
        clone.flyoutChild = (BoolValue) flyoutChild.deepClone();
        clone.invisible = (BoolValue) invisible.deepClone();
        clone.menu = (Str2Value) menu.deepClone();
        clone.readOnly = (BoolValue) readOnly.deepClone();
        clone.sortKey = (Str2Value) sortKey.deepClone();
        clone.tagName = (Str2Value) tagName.deepClone();
        // The lists are copied, so adding to one row's list leaves the other's unchanged, but
        // their elements are shared.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
