/*
 * Holds the XPS save settings as plain fields, each read and set through a getter and setter with
 * no checks: a start page index (default 0), a page count (default Integer.MAX_VALUE), and flags
 * for exporting hidden pages (default true) and saving foreground pages only (default false).
 */
package com.aspose.diagram;

/**
 * Options for saving as XPS.
 */
public class XPSSaveOptions extends RenderingSaveOptions {
    private int pageIndex = 0;
    private int pageCount = Integer.MAX_VALUE;
    private boolean exportHiddenPage = true;
    private boolean saveForegroundPagesOnly = false;

    public XPSSaveOptions() {
        super(9);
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
}
