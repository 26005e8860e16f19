/*
 * Holds the settings for saving as SVG on top of RenderingSaveOptions. Each setting is a plain
 * field with a getter and a setter that does no checks, so any value is kept exactly as given.
 */
package com.aspose.diagram;

/**
 * Options for saving as SVG.
 */
public class SVGSaveOptions extends RenderingSaveOptions {
    /**
     * Starts at 0, the first page.
     */
    private int pageIndex = 0;
    /**
     * Hidden pages are exported unless this is turned off.
     */
    private boolean exportHiddenPage = true;
    private boolean enlargePage = false;
    /**
     * Starts empty, which the getter's comment treats as beside the saved file.
     */
    private String customImagePath = "";
    private int emfRenderSetting = 0;
    private boolean exportElementAsRectTag = false;
    private boolean svgfittoviewport = false;
    private boolean exportScaleInMatrix = true;
    private boolean savingImageSeparately = false;

    public SVGSaveOptions() {
        // 12 is the code that SaveOptions.createSaveOptions maps to this class.
        super(12);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int value) {
        // No range check, so a negative or too-large index is stored as given.
        pageIndex = value;
    }

    public boolean getExportHiddenPage() {
        return exportHiddenPage;
    }

    public void setExportHiddenPage(boolean value) {
        exportHiddenPage = value;
    }

    public boolean getEnlargePage() {
        return enlargePage;
    }

    public void setEnlargePage(boolean value) {
        enlargePage = value;
    }

    /**
     * Where images saved beside the file go; empty puts them beside it.
     */
    public String getCustomImagePath() {
        return customImagePath;
    }

    public void setCustomImagePath(String value) {
        customImagePath = value;
    }

    /**
     * 1 draws EMF pictures as shapes; 0 as images.
     */
    public int getEmfRenderSetting() {
        return emfRenderSetting;
    }

    public void setEmfRenderSetting(int value) {
        // Any int is stored; nothing limits it to 0 or 1.
        emfRenderSetting = value;
    }

    public boolean getExportElementAsRectTag() {
        return exportElementAsRectTag;
    }

    public void setExportElementAsRectTag(boolean value) {
        exportElementAsRectTag = value;
    }

    public boolean getSVGFitToViewPort() {
        return svgfittoviewport;
    }

    public void setSVGFitToViewPort(boolean value) {
        svgfittoviewport = value;
    }

    public boolean isExportScaleInMatrix() {
        return exportScaleInMatrix;
    }

    public void setExportScaleInMatrix(boolean value) {
        exportScaleInMatrix = value;
    }

    public boolean isSavingImageSeparately() {
        return savingImageSeparately;
    }

    public void setSavingImageSeparately(boolean value) {
        savingImageSeparately = value;
    }
}
