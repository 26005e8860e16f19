/*
 * Holds PDF save settings as get/set pairs over fields with default values, and passes 8 to the
 * RenderingSaveOptions constructor. No setter checks its value, so negative indexes or
 * out-of-range qualities are stored as given.
 */
package com.aspose.diagram;

/**
 * Options for saving as PDF.
 */
public class PdfSaveOptions extends RenderingSaveOptions {
    private int pageIndex = 0;
    /**
     * The page range starts at index 0 with a count of Integer.MAX_VALUE, not a real page count.
     */
    private int pageCount = Integer.MAX_VALUE;
    private boolean exportHiddenPage = true;
    private boolean saveForegroundPagesOnly = false;
    /**
     * Starts at 100. Like every setter here, setJpegQuality stores any int.
     */
    private int jpegQuality = 100;
    private int compliance = 0;
    private int textCompression = 1;
    private boolean renderingEnabled = true;
    /**
     * Starts null. The setter keeps the object by reference, so later changes to that
     * PdfEncryptionDetails show through these options.
     */
    private PdfEncryptionDetails encryptionDetails = null;
    /**
     * Both resolutions default to 96 and are set separately, so they may differ.
     */
    private int horizontalResolution = 96;
    private int verticalResolution = 96;

    public PdfSaveOptions() {
        super(8);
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

    public int getJpegQuality() {
        return jpegQuality;
    }

    public void setJpegQuality(int value) {
        jpegQuality = value;
    }

    public int getCompliance() {
        return compliance;
    }

    public void setCompliance(int value) {
        compliance = value;
    }

    /**
     * 1 compresses the text of the file (flate); any other value leaves it plain.
     */
    public int getTextCompression() {
        return textCompression;
    }

    public void setTextCompression(int value) {
        textCompression = value;
    }

    public boolean isRenderingEnabled() {
        return renderingEnabled;
    }

    public void setRenderingEnabled(boolean value) {
        renderingEnabled = value;
    }

    /**
     * The passwords and permissions to encrypt with; null writes no encryption.
     */
    public PdfEncryptionDetails getEncryptionDetails() {
        return encryptionDetails;
    }

    public void setEncryptionDetails(PdfEncryptionDetails value) {
        encryptionDetails = value;
    }

    public int getHorizontalResolution() {
        return horizontalResolution;
    }

    public void setHorizontalResolution(int value) {
        horizontalResolution = value;
    }

    public int getVerticalResolution() {
        return verticalResolution;
    }

    public void setVerticalResolution(int value) {
        verticalResolution = value;
    }
}
