package com.aspose.diagram;

/**
 * Options for saving in a drawing format (VDX, VSDX, VSD and the others).
 */
public class DiagramSaveOptions extends SaveOptions {
    private boolean autoFitPageToDrawingContent = false;

    public DiagramSaveOptions() {
        super(15);
    }

    public DiagramSaveOptions(int saveFormat) {
        super(saveFormat);
    }

    /**
     * Whether each page is resized to its shapes before saving.
     */
    public boolean getAutoFitPageToDrawingContent() {
        return autoFitPageToDrawingContent;
    }

    public void setAutoFitPageToDrawingContent(boolean value) {
        autoFitPageToDrawingContent = value;
    }
}
