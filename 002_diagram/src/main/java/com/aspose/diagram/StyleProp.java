package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The style properties section of a style sheet.
 */
public class StyleProp implements Cloneable {
    /**
     * The node of this StyleProp in the document tree; a default StyleProp is not written, so the node
     * reports the default state as isValid.
     */
    class StylePropNode extends PathNode {
        StylePropNode(PathNode parent) {
            super("StyleProp", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private BoolValue enableFillProps = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue enableLineProps = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue enableTextProps = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue hideForApply = new BoolValue(0, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public StyleProp(PathNode parent) {
        node = new StylePropNode(parent);
    }

    public StyleProp() {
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

    public BoolValue getEnableFillProps() {
        return enableFillProps;
    }

    public BoolValue getEnableLineProps() {
        return enableLineProps;
    }

    public BoolValue getEnableTextProps() {
        return enableTextProps;
    }

    public BoolValue getHideForApply() {
        return hideForApply;
    }
    /**
     * True when no cell of the section is set, so the style takes them from its parents.
     */
    boolean isInherited() {
        return isDefault();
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
        return del == 0 && enableFillProps.isDefault() && enableLineProps.isDefault() && enableTextProps.isDefault() && hideForApply.isDefault();
    }

    public Object deepClone() throws Exception {
        StyleProp clone = (StyleProp) clone();
        clone.node = clone.new StylePropNode(node.getParent());
        clone.enableFillProps = (BoolValue) enableFillProps.deepClone();
        clone.enableLineProps = (BoolValue) enableLineProps.deepClone();
        clone.enableTextProps = (BoolValue) enableTextProps.deepClone();
        clone.hideForApply = (BoolValue) hideForApply.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
