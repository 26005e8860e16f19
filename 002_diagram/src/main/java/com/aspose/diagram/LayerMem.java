package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The layer membership section of a shape.
 */
public class LayerMem implements Cloneable {
    /**
     * The node of this LayerMem in the document tree; a default LayerMem is not written, so the node
     * reports the default state as isValid.
     */
    class LayerMemNode extends PathNode {
        LayerMemNode(PathNode parent) {
            super("LayerMem", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private Str2Value layerMember = new Str2Value("");

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public LayerMem(PathNode parent) {
        node = new LayerMemNode(parent);
    }

    public LayerMem() {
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

    public Str2Value getLayerMember() {
        return layerMember;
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
        return del == 0 && layerMember.isDefault();
    }

    public Object deepClone() throws Exception {
        LayerMem clone = (LayerMem) clone();
        clone.node = clone.new LayerMemNode(node.getParent());
        clone.layerMember = (Str2Value) layerMember.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
