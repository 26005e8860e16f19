package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The image properties section of a shape or style: how its picture is shown.
 */
public class Image implements Cloneable {
    /**
     * The node of this Image in the document tree; a default Image is not written, so the node
     * reports the default state as isValid.
     */
    class ImageNode extends PathNode {
        ImageNode(PathNode parent) {
            super("Image", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private PathNode node;
    private int del = 0;
    private DoubleValue blur = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue brightness = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue contrast = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue denoise = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue gamma = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue sharpen = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private DoubleValue transparency = new DoubleValue(-Double.MAX_VALUE, Integer.MIN_VALUE);

    /**
     * Compiled formulas of the cells, as the binary writer stores them.
     */
    ArrayList formulas;

    /**
     * Cell references that formulas of other shapes make to these cells.
     */
    ArrayList cellData;

    public Image(PathNode parent) {
        node = new ImageNode(parent);
    }

    public Image() {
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

    public DoubleValue getBlur() {
        return blur;
    }

    public DoubleValue getBrightness() {
        return brightness;
    }

    public DoubleValue getContrast() {
        return contrast;
    }

    public DoubleValue getDenoise() {
        return denoise;
    }

    public DoubleValue getGamma() {
        return gamma;
    }

    public DoubleValue getSharpen() {
        return sharpen;
    }

    public DoubleValue getTransparency() {
        return transparency;
    }
    /**
     * True when no cell of the section is set, so the shape takes them from its master.
     */
    boolean isInherited() {
        return isDefault();
    }

    /**
     * Keeps a reference that a formula of another shape makes to a cell of this row or section.
     */
    void applyCellValue(CellValue value) {
        if (cellData == null) {
            cellData = new ArrayList();
        }
        cellData.add(value);
    }

    boolean isDefault() {
        return del == 0 && blur.isDefault() && brightness.isDefault() && contrast.isDefault() && denoise.isDefault() && gamma.isDefault() && sharpen.isDefault() && transparency.isDefault();
    }

    public Object deepClone() throws Exception {
        Image clone = (Image) clone();
        clone.node = clone.new ImageNode(node.getParent());
        clone.blur = (DoubleValue) blur.deepClone();
        clone.brightness = (DoubleValue) brightness.deepClone();
        clone.contrast = (DoubleValue) contrast.deepClone();
        clone.denoise = (DoubleValue) denoise.deepClone();
        clone.gamma = (DoubleValue) gamma.deepClone();
        clone.sharpen = (DoubleValue) sharpen.deepClone();
        clone.transparency = (DoubleValue) transparency.deepClone();
        clone.formulas = formulas == null ? null : new ArrayList(formulas);
        clone.cellData = cellData == null ? null : new ArrayList(cellData);
        return clone;
    }
}
