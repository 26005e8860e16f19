/*
 * Stores the HTML save settings as plain fields with defaults and passes 11 to
 * RenderingSaveOptions; each setter keeps its value as given.
 */
package com.aspose.diagram;

/**
 * Options for saving as HTML.
 */
public class HTMLSaveOptions extends RenderingSaveOptions {
    /**
     * Defaults are page index 0 and page count Integer.MAX_VALUE; no setter checks ranges, so
     * negative values are kept.
     */
    private int pageIndex = 0;
    private int pageCount = Integer.MAX_VALUE;
    /**
     * Hidden pages are exported and the toolbar is saved unless these are set to false;
     * foreground-only saving starts off.
     */
    private boolean exportHiddenPage = true;
    private boolean saveForegroundPagesOnly = false;
    /**
     * Resolution defaults to 96 and accepts any int, including zero or negative values.
     */
    private int resolution = 96;
    private String title = null;
    private boolean saveToolBar = true;
    private IStreamProvider streamProvider = null;

    public HTMLSaveOptions() {
        super(11);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * pageIndex and pageCount are independent; setting one never adjusts the other.
     */
    public void setPageIndex(int value) {
        pageIndex = value;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int value) {
        pageCount = value;
    }

    public boolean getExportHiddenPage() {
        return exportHiddenPage;
    }

    public void setExportHiddenPage(boolean value) {
        exportHiddenPage = value;
    }

    public boolean getSaveForegroundPagesOnly() {
        return saveForegroundPagesOnly;
    }

    public void setSaveForegroundPagesOnly(boolean value) {
        saveForegroundPagesOnly = value;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int value) {
        resolution = value;
    }

    /**
     * The title of the page; null takes the title of the document.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public boolean getSaveToolBar() {
        return saveToolBar;
    }

    public void setSaveToolBar(boolean value) {
        saveToolBar = value;
    }

    /**
     * Gives the streams for the images and pages that the HTML refers to; null writes them beside the file.
     */
    public IStreamProvider getStreamProvider() {
        return streamProvider;
    }

    public void setStreamProvider(IStreamProvider value) {
        streamProvider = value;
    }
}
