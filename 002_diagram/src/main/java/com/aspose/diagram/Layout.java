/*
 * Holds the shape layout section of a shape: a Del flag and eighteen cell values, each created in
 * its default state. Callers change the cells in place through the getters, because only del has a
 * setter. isDefault combines del with every cell. The inner node uses that result, so the state of
 * these fields decides how the section is treated when the document tree is written. deepClone
 * rebuilds the node and copies each cell, so the copy can change without affecting the original.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The shape layout section of a shape.
 */
public class Layout implements Cloneable {
    /**
     * The node of this Layout in the document tree; a default Layout is not written, so the node
     * reports the default state as isValid.
     */
    class LayoutNode extends PathNode {
        LayoutNode(PathNode parent) {
            super("Layout", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    /**
     * The node is created in the constructor as a LayoutNode, whose isValid reads this instance's
     * isDefault.
     */
    private PathNode node;
    /**
     * 0 means not deleted. Any other value makes isDefault false, whatever the cells hold.
     */
    private int del = 0;
    private ConFixedCode conFixedCode = new ConFixedCode();
    private ConLineJumpCode conLineJumpCode = new ConLineJumpCode();
    private ConLineJumpDirX conLineJumpDirX = new ConLineJumpDirX();
    private ConLineJumpDirY conLineJumpDirY = new ConLineJumpDirY();
    private ConLineJumpStyle conLineJumpStyle = new ConLineJumpStyle();
    private ConLineRouteExt conLineRouteExt = new ConLineRouteExt();
    /**
     * The first argument, Integer.MIN_VALUE, is the marker for an int value that is not set.
     */
    private IntValue displayLevel = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private StrValue relationships = new StrValue("");
    private ShapeFixedCode shapeFixedCode = new ShapeFixedCode();
    /**
     * The split and permeable flags start at 0. Their isDefault result decides whether they keep
     * the section from being default.
     */
    private BoolValue shapePermeablePlace = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue shapePermeableX = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue shapePermeableY = new BoolValue(0, Integer.MIN_VALUE);
    private ShapePlaceFlip shapePlaceFlip = new ShapePlaceFlip();
    private ShapePlaceStyle shapePlaceStyle = new ShapePlaceStyle();
    private ShapePlowCode shapePlowCode = new ShapePlowCode();
    private ShapeRouteStyle shapeRouteStyle = new ShapeRouteStyle();
    private BoolValue shapeSplit = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue shapeSplittable = new BoolValue(0, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    /**
     * The parent may be null, as the no-argument constructor passes. The node is then a root with
     * no parent.
     */
    public Layout(PathNode parent) {
        node = new LayoutNode(parent);
    }

    public Layout() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getDel() {
        return del;
    }

    /**
     * Any int is accepted; no range is checked.
     */
    public void setDel(int value) {
        del = value;
    }

    /**
     * Each getter returns the live cell object. A change made through it immediately affects
     * isDefault and what is written.
     */
    public ConFixedCode getConFixedCode() {
        return conFixedCode;
    }

    public ConLineJumpCode getConLineJumpCode() {
        return conLineJumpCode;
    }

    public ConLineJumpDirX getConLineJumpDirX() {
        return conLineJumpDirX;
    }

    public ConLineJumpDirY getConLineJumpDirY() {
        return conLineJumpDirY;
    }

    public ConLineJumpStyle getConLineJumpStyle() {
        return conLineJumpStyle;
    }

    public ConLineRouteExt getConLineRouteExt() {
        return conLineRouteExt;
    }

    public IntValue getDisplayLevel() {
        return displayLevel;
    }

    public StrValue getRelationships() {
        return relationships;
    }

    public ShapeFixedCode getShapeFixedCode() {
        return shapeFixedCode;
    }

    public BoolValue getShapePermeablePlace() {
        return shapePermeablePlace;
    }

    public BoolValue getShapePermeableX() {
        return shapePermeableX;
    }

    public BoolValue getShapePermeableY() {
        return shapePermeableY;
    }

    public ShapePlaceFlip getShapePlaceFlip() {
        return shapePlaceFlip;
    }

    public ShapePlaceStyle getShapePlaceStyle() {
        return shapePlaceStyle;
    }

    public ShapePlowCode getShapePlowCode() {
        return shapePlowCode;
    }

    public ShapeRouteStyle getShapeRouteStyle() {
        return shapeRouteStyle;
    }

    public BoolValue getShapeSplit() {
        return shapeSplit;
    }

    public BoolValue getShapeSplittable() {
        return shapeSplittable;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // The list is created only on the first reference, so cellData stays null for sections no
        // formula points to. deepClone keeps that null.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        // Every condition must hold, and evaluation stops at the first non-default one. For
        // example, del = 1 returns false without looking at any cell.
        return del == 0 && conFixedCode.isDefault() && conLineJumpCode.isDefault() && conLineJumpDirX.isDefault() && conLineJumpDirY.isDefault() && conLineJumpStyle.isDefault() && conLineRouteExt.isDefault() && displayLevel.isDefault() && relationships.isDefault() && shapeFixedCode.isDefault() && shapePermeablePlace.isDefault() && shapePermeableX.isDefault() && shapePermeableY.isDefault() && shapePlaceFlip.isDefault() && shapePlaceStyle.isDefault() && shapePlowCode.isDefault() && shapeRouteStyle.isDefault() && shapeSplit.isDefault() && shapeSplittable.isDefault();
    }

    public Object deepClone() throws Exception {
        // clone() copies del and every field reference as is. The lines below replace each mutable
        // reference, so the copy shares no cell object with the original.
        Layout clone = (Layout) clone();
        // The node is built with clone.new so that its isValid reads the copy's isDefault, not the
        // original's. It keeps the same parent.
        clone.node = clone.new LayoutNode(node.getParent());
        clone.conFixedCode = (ConFixedCode) conFixedCode.deepClone();
        clone.conLineJumpCode = (ConLineJumpCode) conLineJumpCode.deepClone();
        clone.conLineJumpDirX = (ConLineJumpDirX) conLineJumpDirX.deepClone();
        clone.conLineJumpDirY = (ConLineJumpDirY) conLineJumpDirY.deepClone();
        clone.conLineJumpStyle = (ConLineJumpStyle) conLineJumpStyle.deepClone();
        clone.conLineRouteExt = (ConLineRouteExt) conLineRouteExt.deepClone();
        clone.displayLevel = (IntValue) displayLevel.deepClone();
        clone.relationships = (StrValue) relationships.deepClone();
        clone.shapeFixedCode = (ShapeFixedCode) shapeFixedCode.deepClone();
        clone.shapePermeablePlace = (BoolValue) shapePermeablePlace.deepClone();
        clone.shapePermeableX = (BoolValue) shapePermeableX.deepClone();
        clone.shapePermeableY = (BoolValue) shapePermeableY.deepClone();
        clone.shapePlaceFlip = (ShapePlaceFlip) shapePlaceFlip.deepClone();
        clone.shapePlaceStyle = (ShapePlaceStyle) shapePlaceStyle.deepClone();
        clone.shapePlowCode = (ShapePlowCode) shapePlowCode.deepClone();
        clone.shapeRouteStyle = (ShapeRouteStyle) shapeRouteStyle.deepClone();
        clone.shapeSplit = (BoolValue) shapeSplit.deepClone();
        clone.shapeSplittable = (BoolValue) shapeSplittable.deepClone();
        // Only the lists are new. The formula and cell reference objects inside them are shared
        // between original and copy.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
