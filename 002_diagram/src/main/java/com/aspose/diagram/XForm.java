package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The XForm section of a shape: its position, size, angle and flips.
 */
public class XForm implements Cloneable {
    /**
     * The node of this XForm in the document tree; a default XForm is not written, so the node
     * reports the default state as isValid.
     */
    class XFormNode extends PathNode {
        XFormNode(PathNode parent) {
            super("XForm", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private DoubleValue angle = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private BoolValue flipX = new BoolValue(0, Integer.MIN_VALUE);
    private BoolValue flipY = new BoolValue(0, Integer.MIN_VALUE);
    private DoubleValue height = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue locPinX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue locPinY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue pinX = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue pinY = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private IntValue resizeMode = new IntValue(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private DoubleValue width = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public XForm(PathNode parent) {
        node = new XFormNode(parent);
    }

    public XForm() {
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

    public DoubleValue getAngle() {
        return angle;
    }

    public void setAngle(DoubleValue value) {
        angle = value;
    }

    public BoolValue getFlipX() {
        return flipX;
    }

    public void setFlipX(BoolValue value) {
        flipX = value;
    }

    public BoolValue getFlipY() {
        return flipY;
    }

    public void setFlipY(BoolValue value) {
        flipY = value;
    }

    public DoubleValue getHeight() {
        return height;
    }

    public void setHeight(DoubleValue value) {
        height = value;
    }

    public DoubleValue getLocPinX() {
        return locPinX;
    }

    public void setLocPinX(DoubleValue value) {
        locPinX = value;
    }

    public DoubleValue getLocPinY() {
        return locPinY;
    }

    public void setLocPinY(DoubleValue value) {
        locPinY = value;
    }

    public DoubleValue getPinX() {
        return pinX;
    }

    public void setPinX(DoubleValue value) {
        pinX = value;
    }

    public DoubleValue getPinY() {
        return pinY;
    }

    public void setPinY(DoubleValue value) {
        pinY = value;
    }

    public IntValue getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(IntValue value) {
        resizeMode = value;
    }

    public DoubleValue getWidth() {
        return width;
    }

    public void setWidth(DoubleValue value) {
        width = value;
    }
    private boolean fromMaster;
    private java.util.HashSet<String> loaded = new java.util.HashSet<String>();

    /**
     * Set when the shape's XForm was taken from its master.
     */
    void setFromMaster(boolean value) {
        fromMaster = value;
    }

    /**
     * A hidden XForm is one that was taken from the master and never set on the shape.
     */
    boolean isHidden() {
        return fromMaster;
    }

    private void setLoaded(String cell, boolean value) {
        if (value) {
            loaded.add(cell);
        } else {
            loaded.remove(cell);
        }
    }

    /**
     * Set by the readers when the Angle cell was read from the file.
     */
    void setAngleLoaded(boolean value) {
        setLoaded("Angle", value);
    }

    boolean hasAngle() {
        return loaded.contains("Angle");
    }

    /**
     * Set by the readers when the FlipX cell was read from the file.
     */
    void setFlipXLoaded(boolean value) {
        setLoaded("FlipX", value);
    }

    boolean hasFlipX() {
        return loaded.contains("FlipX");
    }

    /**
     * Set by the readers when the FlipY cell was read from the file.
     */
    void setFlipYLoaded(boolean value) {
        setLoaded("FlipY", value);
    }

    boolean hasFlipY() {
        return loaded.contains("FlipY");
    }

    /**
     * Set by the readers when the Height cell was read from the file.
     */
    void setHeightLoaded(boolean value) {
        setLoaded("Height", value);
    }

    boolean hasHeight() {
        return loaded.contains("Height");
    }

    /**
     * Set by the readers when the LocPinX cell was read from the file.
     */
    void setLocPinXLoaded(boolean value) {
        setLoaded("LocPinX", value);
    }

    boolean hasLocPinX() {
        return loaded.contains("LocPinX");
    }

    /**
     * Set by the readers when the LocPinY cell was read from the file.
     */
    void setLocPinYLoaded(boolean value) {
        setLoaded("LocPinY", value);
    }

    boolean hasLocPinY() {
        return loaded.contains("LocPinY");
    }

    /**
     * Set by the readers when the PinX cell was read from the file.
     */
    void setPinXLoaded(boolean value) {
        setLoaded("PinX", value);
    }

    boolean hasPinX() {
        return loaded.contains("PinX");
    }

    /**
     * Set by the readers when the PinY cell was read from the file.
     */
    void setPinYLoaded(boolean value) {
        setLoaded("PinY", value);
    }

    boolean hasPinY() {
        return loaded.contains("PinY");
    }

    /**
     * Set by the readers when the ResizeMode cell was read from the file.
     */
    void setResizeModeLoaded(boolean value) {
        setLoaded("ResizeMode", value);
    }

    boolean hasResizeMode() {
        return loaded.contains("ResizeMode");
    }

    /**
     * Set by the readers when the Width cell was read from the file.
     */
    void setWidthLoaded(boolean value) {
        setLoaded("Width", value);
    }

    boolean hasWidth() {
        return loaded.contains("Width");
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this section.
     */
    void applyCellValue(CellValue value) {
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        return del == 0 && angle.isDefault() && flipX.isDefault() && flipY.isDefault() && height.isDefault() && locPinX.isDefault() && locPinY.isDefault() && pinX.isDefault() && pinY.isDefault() && resizeMode.isDefault() && width.isDefault();
    }

    public Object deepClone() throws Exception {
        XForm clone = (XForm) clone();
        clone.node = clone.new XFormNode(node.getParent());
        clone.angle = (DoubleValue) angle.deepClone();
        clone.flipX = (BoolValue) flipX.deepClone();
        clone.flipY = (BoolValue) flipY.deepClone();
        clone.height = (DoubleValue) height.deepClone();
        clone.locPinX = (DoubleValue) locPinX.deepClone();
        clone.locPinY = (DoubleValue) locPinY.deepClone();
        clone.pinX = (DoubleValue) pinX.deepClone();
        clone.pinY = (DoubleValue) pinY.deepClone();
        clone.resizeMode = (IntValue) resizeMode.deepClone();
        clone.width = (DoubleValue) width.deepClone();
        clone.loaded = new java.util.HashSet<String>(loaded);
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
