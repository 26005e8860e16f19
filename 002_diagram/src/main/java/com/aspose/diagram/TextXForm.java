/*
 * Holds a shape's seven text transform cells and a del flag, and ties them to a TextXFormNode in
 * the path tree. The node's validity is read from isDefault each time it is asked, so it follows
 * the current cell values. TextXFormReader fills the cells in place through the getters. deepClone
 * copies the cells and builds a new node, so the copy reports its own state.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The text transform section of a shape.
 */
public class TextXForm implements Cloneable {
    /**
     * The node of this TextXForm in the document tree; a default TextXForm is not written, so the node
     * reports the default state as isValid.
     */
    class TextXFormNode extends PathNode {
        /**
         * The parent may be null, which is what the no-argument constructor passes.
         */
        TextXFormNode(PathNode parent) {
            super("TextXForm", parent);
        }

        @Override
        boolean isValid() {
            // This calls the enclosing TextXForm's isDefault, so the answer changes whenever its
            // cells or del change.
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    /**
     * Every cell starts from the same constructor arguments, and isDefault asks each cell whether
     * it still holds its default.
     */
    private DoubleValue txtAngle = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue txtHeight = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue txtLocPinX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue txtLocPinY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue txtPinX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue txtPinY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue txtWidth = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public TextXForm(PathNode parent) {
        // The node is an inner instance bound to this object, which is why deepClone has to build
        // a new one.
        node = new TextXFormNode(parent);
    }

    public TextXForm() {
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

    public DoubleValue getTxtAngle() {
        return txtAngle;
    }

    public void setTxtAngle(DoubleValue value) {
        txtAngle = value;
    }

    public DoubleValue getTxtHeight() {
        return txtHeight;
    }

    public void setTxtHeight(DoubleValue value) {
        txtHeight = value;
    }

    public DoubleValue getTxtLocPinX() {
        return txtLocPinX;
    }

    public void setTxtLocPinX(DoubleValue value) {
        txtLocPinX = value;
    }

    public DoubleValue getTxtLocPinY() {
        return txtLocPinY;
    }

    public void setTxtLocPinY(DoubleValue value) {
        txtLocPinY = value;
    }

    public DoubleValue getTxtPinX() {
        return txtPinX;
    }

    public void setTxtPinX(DoubleValue value) {
        txtPinX = value;
    }

    public DoubleValue getTxtPinY() {
        return txtPinY;
    }

    public void setTxtPinY(DoubleValue value) {
        txtPinY = value;
    }

    public DoubleValue getTxtWidth() {
        return txtWidth;
    }

    public void setTxtWidth(DoubleValue value) {
        txtWidth = value;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // The list is created on first use, so cellData stays null while no formula refers to this
        // section, and deepClone keeps that null.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        // Example: after setDel(1), or once any one cell stops being default, this returns false.
        return del == 0 && txtAngle.isDefault() && txtHeight.isDefault() && txtLocPinX.isDefault() && txtLocPinY.isDefault() && txtPinX.isDefault() && txtPinY.isDefault() && txtWidth.isDefault();
    }

    public Object deepClone() throws Exception {
        TextXForm clone = (TextXForm) clone();
        // clone() is a shallow copy, so without this step the copy's node would still report the
        // original's isDefault.
        clone.node = clone.new TextXFormNode(node.getParent());
        clone.txtAngle = (DoubleValue) txtAngle.deepClone();
        clone.txtHeight = (DoubleValue) txtHeight.deepClone();
        clone.txtLocPinX = (DoubleValue) txtLocPinX.deepClone();
        clone.txtLocPinY = (DoubleValue) txtLocPinY.deepClone();
        clone.txtPinX = (DoubleValue) txtPinX.deepClone();
        clone.txtPinY = (DoubleValue) txtPinY.deepClone();
        clone.txtWidth = (DoubleValue) txtWidth.deepClone();
        // The lists are new, but their elements are shared with the original.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
