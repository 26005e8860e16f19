package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The help section of a shape.
 */
public class Help implements Cloneable {
    /**
     * The node of this Help in the document tree; a default Help is not written, so the node
     * reports the default state as isValid.
     */
    class HelpNode extends PathNode {
        HelpNode(PathNode parent) {
            super("Help", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private Str2Value copyright = new Str2Value("");
    private Str2Value helpTopic = new Str2Value("");
    ArrayList extraEntries;

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Help(PathNode parent) {
        node = new HelpNode(parent);
    }

    public Help() {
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

    public Str2Value getCopyright() {
        return copyright;
    }

    public Str2Value getHelpTopic() {
        return helpTopic;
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
        return del == 0 && copyright.isDefault() && helpTopic.isDefault();
    }

    public Object deepClone() throws Exception {
        Help clone = (Help) clone();
        clone.node = clone.new HelpNode(node.getParent());
        clone.copyright = (Str2Value) copyright.deepClone();
        clone.helpTopic = (Str2Value) helpTopic.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        clone.extraEntries = extraEntries == null ? null : new ArrayList(extraEntries);
        return clone;
    }
}
