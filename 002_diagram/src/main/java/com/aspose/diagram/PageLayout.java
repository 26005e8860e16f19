/*
 * Holds a page sheet's layout settings as an int del plus 28 value objects, each returned by its
 * getter as the stored object itself. The tree node is an inner class, so its isValid reads
 * isDefault on the PageLayout that owns it and tracks that instance's current values. isDefault is
 * true only while del is 0 and every value object reports its own default. deepClone copies
 * shallowly, then gives the copy a new node and a deep clone of every value, so the copy shares no
 * mutable state with the original.
 */
package com.aspose.diagram;

/**
 * The page layout section of a page sheet: how shapes are placed and connectors routed and
 * where line jumps go.
 */
public class PageLayout implements Cloneable {
    /**
     * The node of this section in the document tree; a default section is not written, so the
     * node reports the default state as isValid.
     */
    class PageLayoutNode extends PathNode {
        /**
         * Registers under the name "PageLayout" with the given parent, which comes from the
         * PageLayout constructor or, for a clone, from the original node's parent.
         */
        PageLayoutNode(PathNode parent) {
            super("PageLayout", parent);
        }

        @Override
        boolean isValid() {
            // Because the node is an inner class, this calls isDefault on the PageLayout that
            // created it, which is why deepClone must build a fresh node for the copy.
            return isDefault();
        }
    }

    /**
     * Replaced in deepClone, so an instance and its clone never share a node.
     */
    private PathNode node;
    /**
     * Any value other than 0 makes isDefault false, whatever the value objects hold.
     */
    private int del = 0;
    /**
     * The boolean fields start from BoolValue(0, Integer.MIN_VALUE). Whether one counts as default
     * is decided by BoolValue's own isDefault, not here.
     */
    private BoolValue resizePage = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue enableGrid = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue dynamicsOff = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue ctrlAsInput = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue avoidPageBreaks = new BoolValue(0, Integer.MIN_VALUE);
    /**
     * The integer fields start with both constructor arguments at Integer.MIN_VALUE.
     */
    private IntValue placeStyle = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue routeStyle = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue placeDepth = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue plowCode = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue lineJumpCode = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue lineJumpStyle = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue pageLineJumpDirX = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue pageLineJumpDirY = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * The double fields start from -Double.MAX_VALUE, with Integer.MIN_VALUE as the second
     * argument.
     */
    private DoubleValue lineToNodeX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue lineToNodeY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue blockSizeX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue blockSizeY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue avenueSizeX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue avenueSizeY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue lineToLineX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue lineToLineY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue lineJumpFactorX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue lineJumpFactorY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    /**
     * These five integer fields follow the doubles but are checked in isDefault and copied in
     * deepClone like the first integer group.
     */
    private IntValue lineAdjustFrom = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue lineAdjustTo = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue placeFlip = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue lineRouteExt = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private IntValue pageShapeSplit = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * The node is made here, so the node and its owner exist together from construction on.
     */
    public PageLayout(PathNode parent) {
        node = new PageLayoutNode(parent);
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

    /**
     * Getters return the stored value objects, not copies. A change made through one changes this
     * section and can turn isDefault false.
     */
    public BoolValue getResizePage() {
        return resizePage;
    }

    public BoolValue getEnableGrid() {
        return enableGrid;
    }

    public BoolValue getDynamicsOff() {
        return dynamicsOff;
    }

    public BoolValue getCtrlAsInput() {
        return ctrlAsInput;
    }

    public BoolValue getAvoidPageBreaks() {
        return avoidPageBreaks;
    }

    public IntValue getPlaceStyle() {
        return placeStyle;
    }

    public IntValue getRouteStyle() {
        return routeStyle;
    }

    public IntValue getPlaceDepth() {
        return placeDepth;
    }

    public IntValue getPlowCode() {
        return plowCode;
    }

    public IntValue getLineJumpCode() {
        return lineJumpCode;
    }

    public IntValue getLineJumpStyle() {
        return lineJumpStyle;
    }

    public IntValue getPageLineJumpDirX() {
        return pageLineJumpDirX;
    }

    public IntValue getPageLineJumpDirY() {
        return pageLineJumpDirY;
    }

    public DoubleValue getLineToNodeX() {
        return lineToNodeX;
    }

    public DoubleValue getLineToNodeY() {
        return lineToNodeY;
    }

    public DoubleValue getBlockSizeX() {
        return blockSizeX;
    }

    public DoubleValue getBlockSizeY() {
        return blockSizeY;
    }

    public DoubleValue getAvenueSizeX() {
        return avenueSizeX;
    }

    public DoubleValue getAvenueSizeY() {
        return avenueSizeY;
    }

    public DoubleValue getLineToLineX() {
        return lineToLineX;
    }

    public DoubleValue getLineToLineY() {
        return lineToLineY;
    }

    public DoubleValue getLineJumpFactorX() {
        return lineJumpFactorX;
    }

    public DoubleValue getLineJumpFactorY() {
        return lineJumpFactorY;
    }

    public IntValue getLineAdjustFrom() {
        return lineAdjustFrom;
    }

    public IntValue getLineAdjustTo() {
        return lineAdjustTo;
    }

    public IntValue getPlaceFlip() {
        return placeFlip;
    }

    public IntValue getLineRouteExt() {
        return lineRouteExt;
    }

    public IntValue getPageShapeSplit() {
        return pageShapeSplit;
    }

    /**
     * Stops at the first field that is not default. For example, a del of 1 returns false without
     * asking any value object. A new field must be added here and in deepClone, or a section
     * holding only that field would still be reported as default.
     */
    boolean isDefault() {
        return del == 0 && resizePage.isDefault() && enableGrid.isDefault() && dynamicsOff.isDefault() && ctrlAsInput.isDefault() && avoidPageBreaks.isDefault() && placeStyle.isDefault() && routeStyle.isDefault() && placeDepth.isDefault() && plowCode.isDefault() && lineJumpCode.isDefault() && lineJumpStyle.isDefault() && pageLineJumpDirX.isDefault() && pageLineJumpDirY.isDefault() && lineToNodeX.isDefault() && lineToNodeY.isDefault() && blockSizeX.isDefault() && blockSizeY.isDefault() && avenueSizeX.isDefault() && avenueSizeY.isDefault() && lineToLineX.isDefault() && lineToLineY.isDefault() && lineJumpFactorX.isDefault() && lineJumpFactorY.isDefault() && lineAdjustFrom.isDefault() && lineAdjustTo.isDefault() && placeFlip.isDefault() && lineRouteExt.isDefault() && pageShapeSplit.isDefault();
    }

    public Object deepClone() throws Exception {
        // Object.clone gives a shallow copy: del is copied, but node and every value field still
        // point at this instance's objects until they are replaced below.
        PageLayout clone = (PageLayout) clone();
        // clone.new binds the new node to the copy, so its isValid reads the copy's fields. The
        // original parent is kept.
        clone.node = clone.new PageLayoutNode(node.getParent());
        // Each value is replaced by its own deepClone, so edits made through the copy's getters
        // leave this instance unchanged.
        clone.resizePage = (BoolValue) resizePage.deepClone();
        clone.enableGrid = (BoolValue) enableGrid.deepClone();
        clone.dynamicsOff = (BoolValue) dynamicsOff.deepClone();
        clone.ctrlAsInput = (BoolValue) ctrlAsInput.deepClone();
        clone.avoidPageBreaks = (BoolValue) avoidPageBreaks.deepClone();
        clone.placeStyle = (IntValue) placeStyle.deepClone();
        clone.routeStyle = (IntValue) routeStyle.deepClone();
        clone.placeDepth = (IntValue) placeDepth.deepClone();
        clone.plowCode = (IntValue) plowCode.deepClone();
        clone.lineJumpCode = (IntValue) lineJumpCode.deepClone();
        clone.lineJumpStyle = (IntValue) lineJumpStyle.deepClone();
        clone.pageLineJumpDirX = (IntValue) pageLineJumpDirX.deepClone();
        clone.pageLineJumpDirY = (IntValue) pageLineJumpDirY.deepClone();
        clone.lineToNodeX = (DoubleValue) lineToNodeX.deepClone();
        clone.lineToNodeY = (DoubleValue) lineToNodeY.deepClone();
        clone.blockSizeX = (DoubleValue) blockSizeX.deepClone();
        clone.blockSizeY = (DoubleValue) blockSizeY.deepClone();
        clone.avenueSizeX = (DoubleValue) avenueSizeX.deepClone();
        clone.avenueSizeY = (DoubleValue) avenueSizeY.deepClone();
        clone.lineToLineX = (DoubleValue) lineToLineX.deepClone();
        clone.lineToLineY = (DoubleValue) lineToLineY.deepClone();
        clone.lineJumpFactorX = (DoubleValue) lineJumpFactorX.deepClone();
        clone.lineJumpFactorY = (DoubleValue) lineJumpFactorY.deepClone();
        clone.lineAdjustFrom = (IntValue) lineAdjustFrom.deepClone();
        clone.lineAdjustTo = (IntValue) lineAdjustTo.deepClone();
        clone.placeFlip = (IntValue) placeFlip.deepClone();
        clone.lineRouteExt = (IntValue) lineRouteExt.deepClone();
        clone.pageShapeSplit = (IntValue) pageShapeSplit.deepClone();
        return clone;
    }
}
