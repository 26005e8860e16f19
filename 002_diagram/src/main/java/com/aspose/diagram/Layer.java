/*
 * Holds the cells of one page layer and a LayerNode that places the layer in the document tree.
 * The node's isValid asks the layer whether every cell is still default. copyFrom and deepClone
 * both copy the cells by cloning them. Only deepClone also gives the copy a fresh node, its own
 * lists and the same ix. cellData stays null until applyCellValue first records a reference.
 * formulas is copied by deepClone but never set here.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A layer of a page.
 */
public class Layer implements Cloneable {
    /**
     * The node of this Layer in the document tree; a default Layer is not written, so the node
     * reports the default state as isValid.
     */
    class LayerNode extends PathNode {
        LayerNode(PathNode parent) {
            super("Layer", parent);
        }

        /**
         * LayerNode is an inner class, so this call reads the enclosing Layer's cells. That is why
         * each Layer, clones included, needs a node built for it.
         */
        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    /**
     * Any nonzero del makes the layer non-default, so its node reports it as not valid.
     */
    private int del = 0;
    /**
     * ix is left out of isDefault and copyFrom. A layer with only an index set still counts as
     * default, and copyFrom keeps the target's own index.
     */
    private int ix = Integer.MIN_VALUE;
    private BoolValue active = new BoolValue(0, Integer.MIN_VALUE);
    private ColorValue color = new ColorValue("", Integer.MIN_VALUE);
    private DoubleValue colorTrans = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private BoolValue glue = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue lock = new BoolValue(0, Integer.MIN_VALUE);
    private StrValue name = new StrValue("");
    private Str2Value nameUniv = new Str2Value("");
    private BoolValue print = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue snap = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue status = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue visible = new BoolValue(0, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Layer(PathNode parent) {
        node = new LayerNode(parent);
    }

    /**
     * The node is made with a null parent.
     */
    public Layer() {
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

    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    public BoolValue getActive() {
        return active;
    }

    public ColorValue getColor() {
        return color;
    }

    public DoubleValue getColorTrans() {
        return colorTrans;
    }

    public BoolValue getGlue() {
        return glue;
    }

    public BoolValue getLock() {
        return lock;
    }

    public StrValue getName() {
        return name;
    }

    public Str2Value getNameUniv() {
        return nameUniv;
    }

    public BoolValue getPrint() {
        return print;
    }

    public BoolValue getSnap() {
        return snap;
    }

    public BoolValue getStatus() {
        return status;
    }

    public BoolValue getVisible() {
        return visible;
    }
    /**
     * Copies every cell of the other layer into this one.
     */
    void copyFrom(Layer other) throws Exception {
        // Each cell is replaced with a clone of the other layer's cell. ix, node, formulas and
        // cellData stay this layer's own.
        active = (BoolValue) other.active.deepClone();
        color = (ColorValue) other.color.deepClone();
        colorTrans = (DoubleValue) other.colorTrans.deepClone();
        glue = (BoolValue) other.glue.deepClone();
        lock = (BoolValue) other.lock.deepClone();
        name = (StrValue) other.name.deepClone();
        nameUniv = (Str2Value) other.nameUniv.deepClone();
        print = (BoolValue) other.print.deepClone();
        snap = (BoolValue) other.snap.deepClone();
        status = (BoolValue) other.status.deepClone();
        visible = (BoolValue) other.visible.deepClone();
        del = other.del;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // The list is created only on the first reference, so code that reads cellData has to
        // allow for null.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        // For example, a layer whose only change is a set Visible cell fails this check, so its
        // node reports it as not valid.
        return del == 0 && active.isDefault() && color.isDefault() && colorTrans.isDefault() && glue.isDefault() && lock.isDefault() && name.isDefault() && nameUniv.isDefault() && print.isDefault() && snap.isDefault() && status.isDefault() && visible.isDefault();
    }

    public Object deepClone() throws Exception {
        // Object.clone copies every field, node included. Layer implements Cloneable, so the call
        // does not throw CloneNotSupportedException.
        Layer clone = (Layer) clone();
        // The clone must get its own LayerNode under the same parent. The copied node would still
        // call the original layer's isDefault.
        clone.node = clone.new LayerNode(node.getParent());
        clone.active = (BoolValue) active.deepClone();
        clone.color = (ColorValue) color.deepClone();
        clone.colorTrans = (DoubleValue) colorTrans.deepClone();
        clone.glue = (BoolValue) glue.deepClone();
        clone.lock = (BoolValue) lock.deepClone();
        clone.name = (StrValue) name.deepClone();
        clone.nameUniv = (Str2Value) nameUniv.deepClone();
        clone.print = (BoolValue) print.deepClone();
        clone.snap = (BoolValue) snap.deepClone();
        clone.status = (BoolValue) status.deepClone();
        clone.visible = (BoolValue) visible.deepClone();
        // The ArrayList copy constructor gives each list its own storage but keeps the same
        // elements. Adding to or removing from the clone's lists leaves the original's lists
        // alone.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
