/*
 * Holds one smart tag row: its deletion flag, ID and names as plain fields, its cells as value
 * objects, and lazily filled lists of compiled formulas and incoming cell references. isDefault
 * decides whether the row counts as default, the inner node exposes that through isValid, and
 * deepClone copies the row with its own cell objects and a fresh node bound to the copy.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A row of the smart tags section.
 */
public class SmartTagDef implements Cloneable {
    /**
     * The node of this SmartTagDef in the document tree; a default SmartTagDef is not written, so the node
     * reports the default state as isValid.
     */
    class SmartTagDefNode extends PathNode {
        SmartTagDefNode(PathNode parent) {
            super("SmartTagDef", parent);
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
    private Str2Value buttonFace = new Str2Value("");
    private Str2Value description = new Str2Value("");
    private BoolValue disabled = new BoolValue(0, Integer.MIN_VALUE);
    private IntValue displayMode = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private Str2Value tagName = new Str2Value("");
    /**
     * x and y start at -Double.MAX_VALUE rather than 0, so a coordinate of 0 differs from the
     * starting value.
     */
    private DoubleValue x = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private IntValue xJustify = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private DoubleValue y = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private IntValue yJustify = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public SmartTagDef(PathNode parent) {
        // The node is created with this row as its outer instance, so its isValid checks this
        // row's cells.
        node = new SmartTagDefNode(parent);
    }

    public SmartTagDef() {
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

    public Str2Value getButtonFace() {
        return buttonFace;
    }

    public Str2Value getDescription() {
        return description;
    }

    public BoolValue getDisabled() {
        return disabled;
    }

    public IntValue getDisplayMode() {
        return displayMode;
    }

    public Str2Value getTagName() {
        return tagName;
    }

    public DoubleValue getX() {
        return x;
    }

    public IntValue getXJustify() {
        return xJustify;
    }

    public DoubleValue getY() {
        return y;
    }

    public IntValue getYJustify() {
        return yJustify;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // The list is created on first use, and every reference is appended in call order,
        // duplicates included.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        // Only del and the cell values count; id, name and nameU are ignored, so a row with just
        // those set is still default.
        return del == 0 && buttonFace.isDefault() && description.isDefault() && disabled.isDefault() && displayMode.isDefault() && tagName.isDefault() && x.isDefault() && xJustify.isDefault() && y.isDefault() && yJustify.isDefault();
    }

    public Object deepClone() throws Exception {
        // Object.clone copies del, id, name, nameU and the list references; the lines below
        // replace each shared mutable part.
        SmartTagDef clone = (SmartTagDef) clone();
        // The copied node would still point at the original row, so a new one is bound to the
        // clone under the same parent.
        clone.node = clone.new SmartTagDefNode(node.getParent());
        clone.buttonFace = (Str2Value) buttonFace.deepClone();
        clone.description = (Str2Value) description.deepClone();
        clone.disabled = (BoolValue) disabled.deepClone();
        clone.displayMode = (IntValue) displayMode.deepClone();
        clone.tagName = (Str2Value) tagName.deepClone();
        clone.x = (DoubleValue) x.deepClone();
        clone.xJustify = (IntValue) xJustify.deepClone();
        clone.y = (DoubleValue) y.deepClone();
        clone.yJustify = (IntValue) yJustify.deepClone();
        // The new lists keep the same elements, so formula and reference objects stay shared with
        // the original.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
