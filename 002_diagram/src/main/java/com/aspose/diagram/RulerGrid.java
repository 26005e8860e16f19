/*
 * Holds a page sheet's ruler and grid section as ten cells plus a del flag. Its path node is a
 * non-static inner class whose isValid asks the enclosing section's isDefault. Because of that,
 * deepClone must build a new node for the copy instead of keeping the shallow-copied one.
 * isDefault and deepClone each name all ten cells, so a cell added to the class needs a term in
 * both.
 */
package com.aspose.diagram;

/**
 * The ruler and grid section of a page sheet: ruler and grid densities (IntValue) and origins and
 * grid spacings (DoubleValue).
 */
public class RulerGrid implements Cloneable {
    /**
     * The node of this section in the document tree; a default section is not written, so the
     * node reports the default state as isValid.
     */
    class RulerGridNode extends PathNode {
        /**
         * The node sits under the given parent with the element name RulerGrid.
         */
        RulerGridNode(PathNode parent) {
            super("RulerGrid", parent);
        }

        @Override
        boolean isValid() {
            // Resolves to the enclosing RulerGrid's isDefault, so the answer follows the current
            // cells of the grid this node was made for.
            return isDefault();
        }
    }

    /**
     * Built in the constructor and rebuilt by deepClone, so each RulerGrid owns a node bound to
     * itself.
     */
    private PathNode node;
    /**
     * Part of the default test: any value other than 0 makes the section non-default.
     */
    private int del = 0;
    /**
     * The density cells are IntValues starting at Integer.MIN_VALUE. The origin and spacing cells
     * are DoubleValues starting at -Double.MAX_VALUE.
     */
    private IntValue xRulerDensity = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue yRulerDensity = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private DoubleValue xRulerOrigin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue yRulerOrigin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private IntValue xGridDensity = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue yGridDensity = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private DoubleValue xGridSpacing = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue yGridSpacing = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue xGridOrigin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue yGridOrigin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    public RulerGrid(PathNode parent) {
        node = new RulerGridNode(parent);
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

    public IntValue getXRulerDensity() {
        return xRulerDensity;
    }

    public IntValue getYRulerDensity() {
        return yRulerDensity;
    }

    public DoubleValue getXRulerOrigin() {
        return xRulerOrigin;
    }

    public DoubleValue getYRulerOrigin() {
        return yRulerOrigin;
    }

    public IntValue getXGridDensity() {
        return xGridDensity;
    }

    public IntValue getYGridDensity() {
        return yGridDensity;
    }

    public DoubleValue getXGridSpacing() {
        return xGridSpacing;
    }

    public DoubleValue getYGridSpacing() {
        return yGridSpacing;
    }

    public DoubleValue getXGridOrigin() {
        return xGridOrigin;
    }

    public DoubleValue getYGridOrigin() {
        return yGridOrigin;
    }

    boolean isDefault() {
        // One set cell or a nonzero del is enough to make the section non-default.
        return del == 0 && xRulerDensity.isDefault() && yRulerDensity.isDefault() && xRulerOrigin.isDefault() && yRulerOrigin.isDefault() && xGridDensity.isDefault() && yGridDensity.isDefault() && xGridSpacing.isDefault() && yGridSpacing.isDefault() && xGridOrigin.isDefault() && yGridOrigin.isDefault();
    }

    public Object deepClone() throws Exception {
        // Object.clone is a shallow copy, so here the clone still shares the original's node and
        // every cell object. del is a primitive and is already copied.
        RulerGrid clone = (RulerGrid) clone();
        // A fresh inner node bound to the clone, under the same parent. The copied node would keep
        // asking the original grid for isDefault.
        clone.node = clone.new RulerGridNode(node.getParent());
        // Each cell gets its own deep copy, so later edits to the clone's cells leave the
        // original's untouched.
        clone.xRulerDensity = (IntValue) xRulerDensity.deepClone();
        clone.yRulerDensity = (IntValue) yRulerDensity.deepClone();
        clone.xRulerOrigin = (DoubleValue) xRulerOrigin.deepClone();
        clone.yRulerOrigin = (DoubleValue) yRulerOrigin.deepClone();
        clone.xGridDensity = (IntValue) xGridDensity.deepClone();
        clone.yGridDensity = (IntValue) yGridDensity.deepClone();
        clone.xGridSpacing = (DoubleValue) xGridSpacing.deepClone();
        clone.yGridSpacing = (DoubleValue) yGridSpacing.deepClone();
        clone.xGridOrigin = (DoubleValue) xGridOrigin.deepClone();
        clone.yGridOrigin = (DoubleValue) yGridOrigin.deepClone();
        return clone;
    }
}
