package com.aspose.diagram;

/**
 * Options for laying out the shapes of a page.
 */
public class LayoutOptions {
    private int layoutStyle = 0;
    private int direction = 0;
    private float spaceShapes = 0.3f;
    private boolean enlargePage = false;

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public void setLayoutStyle(int value) {
        layoutStyle = value;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int value) {
        direction = value;
    }

    /**
     * The space between shapes, in inches.
     */
    public float getSpaceShapes() {
        return spaceShapes;
    }

    public void setSpaceShapes(float value) {
        spaceShapes = value;
    }

    /**
     * Whether the page grows to hold the shapes after the layout.
     */
    public boolean getEnlargePage() {
        return enlargePage;
    }

    public void setEnlargePage(boolean value) {
        enlargePage = value;
    }
}
