/*
 * Holds blend positions and colours as two arrays; the accessors store and return the arrays
 * themselves, and copy builds a new instance with fresh arrays.
 */
package com.aspose.diagram.paint;

import com.aspose.diagram.Color;

/**
 * Color blend parameters.
 */
public class ColorBlend {
    /**
     * Defaults to a one-element array; copy keeps that default in the result when the source field
     * is null.
     */
    private float[] positions = new float[1];
    private Color[] colors = new Color[1];

    public float[] getPositions() {
        return positions;
    }

    public void setPositions(float[] value) {
        positions = value;
    }

    public Color[] getColors() {
        return colors;
    }

    public void setColors(Color[] value) {
        colors = value;
    }

    public ColorBlend copy() {
        ColorBlend result = new ColorBlend();

        if (colors != null) {
            Color[] colors = new Color[this.colors.length];
            // Each colour is passed through cloneColor into the new array.
            for (int i = 0; i < colors.length; ++i)
                colors[i] = this.colors[i].cloneColor();
            result.colors = colors;
        }
        if (positions != null) {
            float[] positions = new float[this.positions.length];
            for (int i = 0; i < positions.length; ++i)
                positions[i] = this.positions[i];
            result.positions = positions;
        }
        return result;
    }
}
