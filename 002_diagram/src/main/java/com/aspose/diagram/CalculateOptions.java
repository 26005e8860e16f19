package com.aspose.diagram;

/**
 * Options for Shape.refreshData.
 */
public class CalculateOptions {
    private int type = 0;

    /**
     * 0 recalculates the shapes whose width follows their text; other values recalculate all.
     */
    public int getType() {
        return type;
    }

    public void setType(int value) {
        type = value;
    }
}
