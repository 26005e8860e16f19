/*
 * Holds the print cells of a page sheet, each as a value object that starts in a default state.
 * isDefault is true while del is 0 and every cell is still default, and the tree node reports that
 * result through isValid. Cells have no setters, so callers change the returned objects in place.
 * deepClone gives the copy its own cells and its own node under the same parent.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The print properties section of a page sheet.
 */
public class PrintProps implements Cloneable {
    /**
     * The node of this PrintProps in the document tree; a default PrintProps is not written, so the node
     * reports the default state as isValid.
     */
    class PrintPropsNode extends PathNode {
        PrintPropsNode(PathNode parent) {
            super("PrintProps", parent);
        }

        @Override
        boolean isValid() {
            // Calls the isDefault of the PrintProps that created this node, so the node is bound
            // to one instance.
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    /**
     * Double cells start at -Double.MAX_VALUE, int cells at Integer.MIN_VALUE and bool cells at 0.
     * isDefault asks each cell whether it still holds that start state.
     */
    private DoubleValue centerX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue centerY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private BoolValue onPage = new BoolValue(0, Integer.MIN_VALUE);
    private DoubleValue pageBottomMargin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue pageLeftMargin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue pageRightMargin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue pageTopMargin = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private IntValue pagesX = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue pagesY = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue paperKind = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue paperSource = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private BoolValue printGrid = new BoolValue(0, Integer.MIN_VALUE);
    private IntValue printPageOrientation = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private DoubleValue scaleX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue scaleY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    /**
     * The parent may be null, as the no-argument constructor passes. The node is still created, so
     * node is never null.
     */
    public PrintProps(PathNode parent) {
        node = new PrintPropsNode(parent);
    }

    public PrintProps() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getDel() {
        return del;
    }

    /**
     * Any value other than 0 makes isDefault false, even when every cell is default.
     */
    public void setDel(int value) {
        del = value;
    }

    /**
     * Returns the live cell, not a copy, so edits to it change this section.
     */
    public DoubleValue getCenterX() {
        return centerX;
    }

    public DoubleValue getCenterY() {
        return centerY;
    }

    public BoolValue getOnPage() {
        return onPage;
    }

    public DoubleValue getPageBottomMargin() {
        return pageBottomMargin;
    }

    public DoubleValue getPageLeftMargin() {
        return pageLeftMargin;
    }

    public DoubleValue getPageRightMargin() {
        return pageRightMargin;
    }

    public DoubleValue getPageTopMargin() {
        return pageTopMargin;
    }

    public IntValue getPagesX() {
        return pagesX;
    }

    public IntValue getPagesY() {
        return pagesY;
    }

    public IntValue getPaperKind() {
        return paperKind;
    }

    public IntValue getPaperSource() {
        return paperSource;
    }

    public BoolValue getPrintGrid() {
        return printGrid;
    }

    public IntValue getPrintPageOrientation() {
        return printPageOrientation;
    }

    public DoubleValue getScaleX() {
        return scaleX;
    }

    public DoubleValue getScaleY() {
        return scaleY;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // The list is created on first use, so a section that no formula references keeps null
        // here.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        // formulas and cellData are not checked, so a section referenced by other shapes can still
        // count as default.
        return del == 0 && centerX.isDefault() && centerY.isDefault() && onPage.isDefault() && pageBottomMargin.isDefault() && pageLeftMargin.isDefault() && pageRightMargin.isDefault() && pageTopMargin.isDefault() && pagesX.isDefault() && pagesY.isDefault() && paperKind.isDefault() && paperSource.isDefault() && printGrid.isDefault() && printPageOrientation.isDefault() && scaleX.isDefault() && scaleY.isDefault();
    }

    public Object deepClone() throws Exception {
        // Object.clone is shallow, so every cell field at first points to the original's objects.
        // Each one is replaced below, or the two sections would edit shared cells. del is an int
        // and is copied as is.
        PrintProps clone = (PrintProps) clone();
        // The node is made through the clone so its isValid reads the clone's state. A copied node
        // would still report the original's state.
        clone.node = clone.new PrintPropsNode(node.getParent());
        clone.centerX = (DoubleValue) centerX.deepClone();
        clone.centerY = (DoubleValue) centerY.deepClone();
        clone.onPage = (BoolValue) onPage.deepClone();
        clone.pageBottomMargin = (DoubleValue) pageBottomMargin.deepClone();
        clone.pageLeftMargin = (DoubleValue) pageLeftMargin.deepClone();
        clone.pageRightMargin = (DoubleValue) pageRightMargin.deepClone();
        clone.pageTopMargin = (DoubleValue) pageTopMargin.deepClone();
        clone.pagesX = (IntValue) pagesX.deepClone();
        clone.pagesY = (IntValue) pagesY.deepClone();
        clone.paperKind = (IntValue) paperKind.deepClone();
        clone.paperSource = (IntValue) paperSource.deepClone();
        clone.printGrid = (BoolValue) printGrid.deepClone();
        clone.printPageOrientation = (IntValue) printPageOrientation.deepClone();
        clone.scaleX = (DoubleValue) scaleX.deepClone();
        clone.scaleY = (DoubleValue) scaleY.deepClone();
        // Copies the lists but not their items, so both sections share the same formula and
        // reference objects. A null list stays null.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
