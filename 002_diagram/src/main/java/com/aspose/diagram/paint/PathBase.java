package com.aspose.diagram.paint;

/**
 * Represents base implementation for paths and text frames.
 */
public class PathBase {
    /**
     * Both paths default to null, so getLinePath returns null unless the four-argument constructor
     * supplied one.
     */
    private PathBuilder fillPath = null;
    private PathBuilder linePath = null;

    public PathBase() {
    }

    /**
     * Creates a new instance with specified paths.
     */
    public PathBase(PathBuilder fillPath, PathBuilder linePath, int fillRule, float strokeWidth) {

        this.fillPath = fillPath;
        this.linePath = linePath;
    }

    public void setSize(int width, int height) {
    }

    public void setStyle(int style) {
    }

    public PathBuilder getLinePath() {
        return linePath;
    }
}
