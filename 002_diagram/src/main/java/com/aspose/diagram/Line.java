/*
 * Holds the line format cells of a shape or style: a Del flag, a plain fillType int, a gradient
 * line fill and eleven cell values. Unlike the Layout section, most cells have setters that
 * replace the whole cell object, and isDefault and deepClone call methods on whatever object is
 * stored. The gradient fill needs this object's node as its parent, so it is created after the
 * node and re-parented when cloned. isDefault covers del and the eleven cells only. fillType and
 * gradientLine play no part in it.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The line format section of a shape or style.
 */
public class Line implements Cloneable {
    /**
     * The node of this Line in the document tree; a default Line is not written, so the node
     * reports the default state as isValid.
     */
    class LineNode extends PathNode {
        LineNode(PathNode parent) {
            super("Line", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    /**
     * A primitive starting at Integer.MIN_VALUE. clone() copies it directly, and isDefault does
     * not read it.
     */
    private int fillType = Integer.MIN_VALUE;
    private IntValue beginArrow = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private ArrowSize beginArrowSize = new ArrowSize();
    private CompoundType compoundType = new CompoundType();
    private IntValue endArrow = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private ArrowSize endArrowSize = new ArrowSize();
    /**
     * Assigned in the constructor rather than here, because it needs the node that the constructor
     * creates first.
     */
    private GradientFill gradientLine;
    private IntValue lineCap = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private ColorValue lineColor = new ColorValue("", Integer.MIN_VALUE);
    /**
     * Double cells start at -Double.MAX_VALUE, the lowest double, as their initial value.
     */
    private DoubleValue lineColorTrans = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private LinePattern linePattern = new LinePattern();
    private DoubleValue lineWeight = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue rounding = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    /**
     * The node must exist before the gradient fill, which is attached under it.
     */
    public Line(PathNode parent) {
        node = new LineNode(parent);
        // The gradient's node hangs under this Line's node, not under the parent passed in.
        gradientLine = new GradientFill(node);
    }

    public Line() {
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

    public int getFillType() {
        return fillType;
    }

    public void setFillType(int value) {
        fillType = value;
    }

    public IntValue getBeginArrow() {
        return beginArrow;
    }

    /**
     * The replacement must not be null, because isDefault and deepClone call methods on it. Its
     * state then counts toward isDefault.
     */
    public void setBeginArrow(IntValue value) {
        beginArrow = value;
    }

    public ArrowSize getBeginArrowSize() {
        return beginArrowSize;
    }

    public void setBeginArrowSize(ArrowSize value) {
        beginArrowSize = value;
    }

    public CompoundType getCompoundType() {
        return compoundType;
    }

    public IntValue getEndArrow() {
        return endArrow;
    }

    public void setEndArrow(IntValue value) {
        endArrow = value;
    }

    public ArrowSize getEndArrowSize() {
        return endArrowSize;
    }

    public void setEndArrowSize(ArrowSize value) {
        endArrowSize = value;
    }

    public GradientFill getGradientLine() {
        return gradientLine;
    }

    public IntValue getLineCap() {
        return lineCap;
    }

    public void setLineCap(IntValue value) {
        lineCap = value;
    }

    public ColorValue getLineColor() {
        return lineColor;
    }

    public DoubleValue getLineColorTrans() {
        return lineColorTrans;
    }

    public void setLineColorTrans(DoubleValue value) {
        lineColorTrans = value;
    }

    public LinePattern getLinePattern() {
        return linePattern;
    }

    public void setLinePattern(LinePattern value) {
        linePattern = value;
    }

    public DoubleValue getLineWeight() {
        return lineWeight;
    }

    public void setLineWeight(DoubleValue value) {
        lineWeight = value;
    }

    public DoubleValue getRounding() {
        return rounding;
    }

    public void setRounding(DoubleValue value) {
        rounding = value;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // Created lazily on the first reference. Lines that no formula points to keep null, and
        // deepClone preserves that.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        // Stops at the first non-default part. A Line whose only change is fillType or its
        // gradient still reports default.
        return del == 0 && beginArrow.isDefault() && beginArrowSize.isDefault() && compoundType.isDefault() && endArrow.isDefault() && endArrowSize.isDefault() && lineCap.isDefault() && lineColor.isDefault() && lineColorTrans.isDefault() && linePattern.isDefault() && lineWeight.isDefault() && rounding.isDefault();
    }

    public Object deepClone() throws Exception {
        Line clone = (Line) clone();
        // clone.new makes the new node's isValid read the copy's state. The copy keeps the
        // original node's parent.
        clone.node = clone.new LineNode(node.getParent());
        clone.beginArrow = (IntValue) beginArrow.deepClone();
        clone.beginArrowSize = (ArrowSize) beginArrowSize.deepClone();
        clone.compoundType = (CompoundType) compoundType.deepClone();
        clone.endArrow = (IntValue) endArrow.deepClone();
        clone.endArrowSize = (ArrowSize) endArrowSize.deepClone();
        // createCopy yields a gradient whose node still points at the original Line's node. The
        // next line moves it under the copy's node, so the copy's subtree does not hang under the
        // original.
        clone.gradientLine = gradientLine.createCopy();
        clone.gradientLine.getNode().setParent(clone.node);
        clone.lineCap = (IntValue) lineCap.deepClone();
        clone.lineColor = (ColorValue) lineColor.deepClone();
        clone.lineColorTrans = (DoubleValue) lineColorTrans.deepClone();
        clone.linePattern = (LinePattern) linePattern.deepClone();
        clone.lineWeight = (DoubleValue) lineWeight.deepClone();
        clone.rounding = (DoubleValue) rounding.deepClone();
        // New lists holding the same element objects as the original's lists.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
