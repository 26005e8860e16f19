/*
 * Mutable holder of an enabled flag plus integer width, height and depth, each with a plain getter
 * and setter and no checks; they start at false and zero.
 */
package com.aspose.diagram.core.model;

public class Dimensions {
    private boolean enabled;
    private int width;
    private int height;
    private int depth;
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean value) { enabled = value; }
    public int getWidth() { return width; }
    public void setWidth(int value) { width = value; }
    public int getHeight() { return height; }
    public void setHeight(int value) { height = value; }
    public void setDepth(int value) { depth = value; }
    public int getDepth() { return depth; }
}
