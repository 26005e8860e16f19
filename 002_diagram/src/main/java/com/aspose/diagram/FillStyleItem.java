/*
 * Base of a fill style entry: a settable index, a placeholder test that is false unless
 * overridden, and an abstract color node and name.
 */
package com.aspose.diagram;

abstract class FillStyleItem {
    private int index;
    public int getIndex() {
        return this.index;
    }
    public void setIndex(int value) {
        this.index = value;
    }
    boolean isPlaceholder() {return false;}
    abstract PathNode getColorValue();
    abstract String getColorName();
}
