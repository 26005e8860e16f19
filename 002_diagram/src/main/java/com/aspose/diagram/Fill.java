/*
 * Holds the fill and shadow cells of a shape or style as individually replaceable value objects,
 * plus a gradient whose node sits under this fill's node. The inner FillNode ties the tree node to
 * this instance, so its isValid answers with isDefault, which requires del to be 0 and every cell
 * object listed there to report default; fillType and the gradient are not consulted. References
 * from other shapes' formulas accumulate in cellData through applyCellValue. deepClone builds a
 * separate copy under the same parent, with its own node, cells, gradient and lists.
 */
package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The fill format section of a shape or style.
 */
public class Fill implements Cloneable {
    /**
     * The node of this Fill in the document tree; a default Fill is not written, so the node
     * reports the default state as isValid.
     */
    class FillNode extends PathNode {
        /**
         * Being an inner class, each node is bound to the Fill that created it, which is why
         * deepClone must make a fresh one for the copy.
         */
        FillNode(PathNode parent) {
            super("Fill", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    /**
     * A plain int rather than a cell object, and isDefault does not test it.
     */
    private int fillType = Integer.MIN_VALUE;
    /**
     * Every cell starts from the sentinel arguments Integer.MIN_VALUE or -Double.MAX_VALUE;
     * whether a cell counts as default is decided by that cell's own isDefault.
     */
    private ColorValue fillBkgnd = new ColorValue("", Integer.MIN_VALUE);
    private DoubleValue fillBkgndTrans = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private ColorValue fillForegnd = new ColorValue("", Integer.MIN_VALUE);
    private DoubleValue fillForegndTrans = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private IntValue fillPattern = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * Left unset here because it needs this fill's node as parent; the constructor creates it.
     */
    private GradientFill gradientFill;
    private DoubleValue shapeShdwBlur = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue shapeShdwObliqueAngle = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue shapeShdwOffsetX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue shapeShdwOffsetY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue shapeShdwScaleFactor = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private ShapeShdwShow shapeShdwShow = new ShapeShdwShow();
    private ShapeShdwType shapeShdwType = new ShapeShdwType();
    private ColorValue shdwBkgnd = new ColorValue("", Integer.MIN_VALUE);
    private DoubleValue shdwBkgndTrans = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private ColorValue shdwForegnd = new ColorValue("", Integer.MIN_VALUE);
    private DoubleValue shdwForegndTrans = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private IntValue shdwPattern = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Fill(PathNode parent) {
        node = new FillNode(parent);
        // Must follow the node assignment: created any earlier, the gradient would be handed a
        // null parent node.
        gradientFill = new GradientFill(node);
    }

    public Fill() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getDel() {
        return del;
    }

    /**
     * Any value other than 0 makes isDefault false, so the fill's node then reports itself not
     * valid.
     */
    public void setDel(int value) {
        del = value;
    }

    public int getFillType() {
        return fillType;
    }

    public void setFillType(int value) {
        fillType = value;
    }

    /**
     * Getters return the live cell objects, so changes made through them land in this Fill;
     * setters replace the object, and later edits to the old one no longer reach it.
     */
    public ColorValue getFillBkgnd() {
        return fillBkgnd;
    }

    public void setFillBkgnd(ColorValue value) {
        fillBkgnd = value;
    }

    public DoubleValue getFillBkgndTrans() {
        return fillBkgndTrans;
    }

    public void setFillBkgndTrans(DoubleValue value) {
        fillBkgndTrans = value;
    }

    public ColorValue getFillForegnd() {
        return fillForegnd;
    }

    public void setFillForegnd(ColorValue value) {
        fillForegnd = value;
    }

    public DoubleValue getFillForegndTrans() {
        return fillForegndTrans;
    }

    public void setFillForegndTrans(DoubleValue value) {
        fillForegndTrans = value;
    }

    public IntValue getFillPattern() {
        return fillPattern;
    }

    public void setFillPattern(IntValue value) {
        fillPattern = value;
    }

    public GradientFill getGradientFill() {
        return gradientFill;
    }

    /**
     * Unlike deepClone, this keeps the given gradient's node parent as it is instead of moving it
     * under this fill's node.
     */
    public void setGradientFill(GradientFill value) {
        gradientFill = value;
    }

    public DoubleValue getShapeShdwBlur() {
        return shapeShdwBlur;
    }

    public DoubleValue getShapeShdwObliqueAngle() {
        return shapeShdwObliqueAngle;
    }

    public void setShapeShdwObliqueAngle(DoubleValue value) {
        shapeShdwObliqueAngle = value;
    }

    public DoubleValue getShapeShdwOffsetX() {
        return shapeShdwOffsetX;
    }

    public void setShapeShdwOffsetX(DoubleValue value) {
        shapeShdwOffsetX = value;
    }

    public DoubleValue getShapeShdwOffsetY() {
        return shapeShdwOffsetY;
    }

    public void setShapeShdwOffsetY(DoubleValue value) {
        shapeShdwOffsetY = value;
    }

    public DoubleValue getShapeShdwScaleFactor() {
        return shapeShdwScaleFactor;
    }

    public void setShapeShdwScaleFactor(DoubleValue value) {
        shapeShdwScaleFactor = value;
    }

    public ShapeShdwShow getShapeShdwShow() {
        return shapeShdwShow;
    }

    public void setShapeShdwShow(ShapeShdwShow value) {
        shapeShdwShow = value;
    }

    public ShapeShdwType getShapeShdwType() {
        return shapeShdwType;
    }

    public void setShapeShdwType(ShapeShdwType value) {
        shapeShdwType = value;
    }

    public ColorValue getShdwBkgnd() {
        return shdwBkgnd;
    }

    public void setShdwBkgnd(ColorValue value) {
        shdwBkgnd = value;
    }

    public DoubleValue getShdwBkgndTrans() {
        return shdwBkgndTrans;
    }

    public void setShdwBkgndTrans(DoubleValue value) {
        shdwBkgndTrans = value;
    }

    public ColorValue getShdwForegnd() {
        return shdwForegnd;
    }

    public void setShdwForegnd(ColorValue value) {
        shdwForegnd = value;
    }

    public DoubleValue getShdwForegndTrans() {
        return shdwForegndTrans;
    }

    public void setShdwForegndTrans(DoubleValue value) {
        shdwForegndTrans = value;
    }

    public IntValue getShdwPattern() {
        return shdwPattern;
    }

    public void setShdwPattern(IntValue value) {
        shdwPattern = value;
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        // Made on first use, so cellData stays null until a reference arrives; deepClone checks
        // for that null before copying.
        if (cellData == null) {
            cellData = new ArrayList();
        }
        // References are appended in arrival order and duplicates are kept.
        cellData.add(value);
    }

    boolean isDefault() {
        // A fill with del set to 1 is not default whatever its cells hold; the && chain stops at
        // the first non-default cell in the order written.
        return del == 0 && fillBkgnd.isDefault() && fillBkgndTrans.isDefault() && fillForegnd.isDefault() && fillForegndTrans.isDefault() && fillPattern.isDefault() && shapeShdwBlur.isDefault() && shapeShdwObliqueAngle.isDefault() && shapeShdwOffsetX.isDefault() && shapeShdwOffsetY.isDefault() && shapeShdwScaleFactor.isDefault() && shapeShdwShow.isDefault() && shapeShdwType.isDefault() && shdwBkgnd.isDefault() && shdwBkgndTrans.isDefault() && shdwForegnd.isDefault() && shdwForegndTrans.isDefault() && shdwPattern.isDefault();
    }

    public Object deepClone() throws Exception {
        // clone() copies each field by reference, and del and fillType by value; each line below
        // replaces a shared object with one of the copy's own.
        Fill clone = (Fill) clone();
        // The new node is an inner instance of the copy, so its isValid tests the copy's state; it
        // hangs under the same parent as the original.
        clone.node = clone.new FillNode(node.getParent());
        clone.fillBkgnd = (ColorValue) fillBkgnd.deepClone();
        clone.fillBkgndTrans = (DoubleValue) fillBkgndTrans.deepClone();
        clone.fillForegnd = (ColorValue) fillForegnd.deepClone();
        clone.fillForegndTrans = (DoubleValue) fillForegndTrans.deepClone();
        clone.fillPattern = (IntValue) fillPattern.deepClone();
        clone.gradientFill = gradientFill.createCopy();
        // createCopy is followed by setParent so the copied gradient's node sits under the copy's
        // node, not the original's.
        clone.gradientFill.getNode().setParent(clone.node);
        clone.shapeShdwBlur = (DoubleValue) shapeShdwBlur.deepClone();
        clone.shapeShdwObliqueAngle = (DoubleValue) shapeShdwObliqueAngle.deepClone();
        clone.shapeShdwOffsetX = (DoubleValue) shapeShdwOffsetX.deepClone();
        clone.shapeShdwOffsetY = (DoubleValue) shapeShdwOffsetY.deepClone();
        clone.shapeShdwScaleFactor = (DoubleValue) shapeShdwScaleFactor.deepClone();
        clone.shapeShdwShow = (ShapeShdwShow) shapeShdwShow.deepClone();
        clone.shapeShdwType = (ShapeShdwType) shapeShdwType.deepClone();
        clone.shdwBkgnd = (ColorValue) shdwBkgnd.deepClone();
        clone.shdwBkgndTrans = (DoubleValue) shdwBkgndTrans.deepClone();
        clone.shdwForegnd = (ColorValue) shdwForegnd.deepClone();
        clone.shdwForegndTrans = (DoubleValue) shdwForegndTrans.deepClone();
        clone.shdwPattern = (IntValue) shdwPattern.deepClone();
        // Fresh lists, so adding to one fill's lists leaves the other's alone; the formula and
        // reference objects inside them are shared.
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
