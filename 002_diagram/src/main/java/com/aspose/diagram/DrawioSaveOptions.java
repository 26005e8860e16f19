package com.aspose.diagram;

/**
 * Options for saving as a draw.io file.
 */
public class DrawioSaveOptions extends SaveOptions {
    private boolean compressed = false;

    public DrawioSaveOptions() {
        super(25);
    }

    /**
     * Whether the diagram XML is written compressed.
     */
    public boolean getCompressed() {
        return compressed;
    }

    public void setCompressed(boolean value) {
        compressed = value;
    }
}
