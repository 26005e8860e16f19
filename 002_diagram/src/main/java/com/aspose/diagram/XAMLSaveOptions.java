package com.aspose.diagram;

/**
 * Options for saving as XAML.
 */
public class XAMLSaveOptions extends RenderingSaveOptions {
    private int pageIndex = 0;
    private int pageCount = Integer.MAX_VALUE;
    private boolean saveForegroundPagesOnly = false;
    private IStreamProvider streamProvider = null;

    public XAMLSaveOptions() {
        super(14);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int value) {
        pageIndex = value;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int value) {
        pageCount = value;
    }

    public boolean getSaveForegroundPagesOnly() {
        return saveForegroundPagesOnly;
    }

    public void setSaveForegroundPagesOnly(boolean value) {
        saveForegroundPagesOnly = value;
    }

    /**
     * Gives the streams for the images that the XAML refers to; null writes them beside the file.
     */
    public IStreamProvider getStreamProvider() {
        return streamProvider;
    }

    public void setStreamProvider(IStreamProvider value) {
        streamProvider = value;
    }
}
