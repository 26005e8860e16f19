/*
 * Holds the page-properties section of a sheet: a Del flag and fourteen cells, each an IntValue,
 * DoubleValue or BoolValue object reached through a getter that returns the live cell, so callers
 * change it in place. isDefault folds Del and every cell's own default test into one answer, and
 * the inner node reports that answer as isValid. deepClone gives a copy whose cells and lists can
 * be changed without touching the original.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The page properties section of a page sheet.
 */
public class PageProps implements Cloneable {
    /**
     * The node of this PageProps in the document tree; a default PageProps is not written, so the node
     * reports the default state as isValid.
     */
    class PagePropsNode extends PathNode {
        PagePropsNode(PathNode parent) {
            super("PageProps", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    /**
     * Zero is the only Del value that isDefault accepts.
     */
    private int del = 0;
    /**
     * Int cells start from Integer.MIN_VALUE twice and double cells from -Double.MAX_VALUE with
     * Integer.MIN_VALUE; whether a cell still counts as default is decided by its own isDefault.
     */
    private IntValue drawingResizeType = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private DoubleValue drawingScale = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private IntValue drawingScaleType = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue drawingSizeType = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * InhibitSnap is the only cell built from 0 rather than a minimum value.
     */
    private BoolValue inhibitSnap = new BoolValue(0, Integer.MIN_VALUE);
    private DoubleValue pageHeight = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue pageScale = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue pageWidth = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue shdwObliqueAngle = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue shdwOffsetX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue shdwOffsetY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue shdwScaleFactor = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private IntValue shdwType = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue uiVisibility = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public PageProps(PathNode parent) {
        node = new PagePropsNode(parent);
    }

    /**
     * Builds the node with a null parent.
     */
    public PageProps() {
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

    public IntValue getDrawingResizeType() {
        return drawingResizeType;
    }

    public DoubleValue getDrawingScale() {
        return drawingScale;
    }

    public IntValue getDrawingScaleType() {
        return drawingScaleType;
    }

    public IntValue getDrawingSizeType() {
        return drawingSizeType;
    }

    public BoolValue getInhibitSnap() {
        return inhibitSnap;
    }

    public DoubleValue getPageHeight() {
        return pageHeight;
    }

    public DoubleValue getPageScale() {
        return pageScale;
    }

    public DoubleValue getPageWidth() {
        return pageWidth;
    }

    public DoubleValue getShdwObliqueAngle() {
        return shdwObliqueAngle;
    }

    public DoubleValue getShdwOffsetX() {
        return shdwOffsetX;
    }

    public DoubleValue getShdwOffsetY() {
        return shdwOffsetY;
    }

    public DoubleValue getShdwScaleFactor() {
        return shdwScaleFactor;
    }

    public IntValue getShdwType() {
        return shdwType;
    }

    public IntValue getUIVisibility() {
        return uiVisibility;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // The list is made on the first reference, so cellData stays null while no formula points
        // here; each call appends, so the same reference added twice is kept twice.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        // One non-default cell or a non-zero Del makes the whole section non-default, which also
        // makes the node report isValid as false.
        return del == 0 && drawingResizeType.isDefault() && drawingScale.isDefault() && drawingScaleType.isDefault() && drawingSizeType.isDefault() && inhibitSnap.isDefault() && pageHeight.isDefault() && pageScale.isDefault() && pageWidth.isDefault() && shdwObliqueAngle.isDefault() && shdwOffsetX.isDefault() && shdwOffsetY.isDefault() && shdwScaleFactor.isDefault() && shdwType.isDefault() && uiVisibility.isDefault();
    }

    public Object deepClone() throws Exception {
        // Object.clone copies del and every reference first; each cell is then swapped for its own
        // deep copy.
        PageProps clone = (PageProps) clone();
        // A fresh node is built on the clone so its isValid reads the clone's cells; it hangs
        // under the same parent as the original's node.
        clone.node = clone.new PagePropsNode(node.getParent());
        clone.drawingResizeType = (IntValue) drawingResizeType.deepClone();
        clone.drawingScale = (DoubleValue) drawingScale.deepClone();
        clone.drawingScaleType = (IntValue) drawingScaleType.deepClone();
        clone.drawingSizeType = (IntValue) drawingSizeType.deepClone();
        clone.inhibitSnap = (BoolValue) inhibitSnap.deepClone();
        clone.pageHeight = (DoubleValue) pageHeight.deepClone();
        clone.pageScale = (DoubleValue) pageScale.deepClone();
        clone.pageWidth = (DoubleValue) pageWidth.deepClone();
        clone.shdwObliqueAngle = (DoubleValue) shdwObliqueAngle.deepClone();
        clone.shdwOffsetX = (DoubleValue) shdwOffsetX.deepClone();
        clone.shdwOffsetY = (DoubleValue) shdwOffsetY.deepClone();
        clone.shdwScaleFactor = (DoubleValue) shdwScaleFactor.deepClone();
        clone.shdwType = (IntValue) shdwType.deepClone();
        clone.uiVisibility = (IntValue) uiVisibility.deepClone();
        // The lists are new ArrayLists holding the same elements, so adding to one leaves the
        // other alone while the elements themselves stay shared; a null list stays null.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
