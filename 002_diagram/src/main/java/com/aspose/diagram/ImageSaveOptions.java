/*
 * Holds the settings for exporting a diagram as a raster or metafile image, on top of the
 * rendering options the base class keeps. The setters here store values exactly as given, with no
 * range or consistency checks. Resolution is not a field of its own: it is kept as the inherited
 * dpi. getImageFormat turns the save format number given to the constructor into an ImageFormat
 * constant, which ImageFormat.getFormatName can then map to a javax.imageio writer name, or to
 * null for EMF.
 */
package com.aspose.diagram;

/**
 * Options for saving as an image: TIFF (3), PNG (4), BMP (5), EMF (6), JPEG (7) or GIF (10).
 */
public class ImageSaveOptions extends RenderingSaveOptions {
    /**
     * None of these fields is validated when set, so a negative page index, a zero page count or a
     * JPEG quality above 100 is stored unchanged for whatever reads it.
     */
    private int pageIndex = 0;
    private int pageCount = Integer.MAX_VALUE;
    private boolean exportHiddenPage = true;
    private boolean enlargePage = false;
    private float scale = 1f;
    private float contentZoom = 1f;
    private int jpegQuality = 100;
    private float imageBrightness = 0.5f;
    private boolean brightnessEnabled = false;
    private int smoothingMode = 0;
    private int compositingQuality = 0;
    private int interpolationMode = 0;
    private int pixelOffsetMode = 0;
    private int tiffCompression = 0;
    private int tiffPhotometricInterpretation = -1;
    private boolean renderingEnabled = true;

    /**
     * Set by the TIFF writer when a bilevel compression needs the image dithered.
     */
    boolean a;

    /**
     * The save format goes to the base class, and getImageFormat reads it back through
     * getSaveFormat, so it decides which image format is written.
     */
    public ImageSaveOptions(int saveFormat) {
        super(saveFormat);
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

    public boolean getEnlargePage() {
        return enlargePage;
    }

    public void setEnlargePage(boolean value) {
        enlargePage = value;
    }

    /**
     * The image's resolution in dots per inch: the dpi that rendering works in, so the fraction is
     * dropped.
     */
    public float getResolution() {
        return getDpi();
    }

    public void setResolution(float value) {
        // The float is cast to int, which truncates toward zero: 150.9 becomes 150 and -0.7
        // becomes 0. A getResolution call after setResolution(150.9f) therefore returns 150.0.
        setDpi((int) value);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float value) {
        scale = value;
    }

    public float getContentZoom() {
        return contentZoom;
    }

    public void setContentZoom(float value) {
        contentZoom = value;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public void setJpegQuality(int value) {
        jpegQuality = value;
    }

    /**
     * 0.5 leaves the colours as they are; more brightens, less darkens.
     */
    public float getImageBrightness() {
        return imageBrightness;
    }

    public void setImageBrightness(float value) {
        imageBrightness = value;
    }

    public boolean isBrightnessEnabled() {
        return brightnessEnabled;
    }

    public void setBrightnessEnabled(boolean value) {
        brightnessEnabled = value;
    }

    public int getSmoothingMode() {
        return smoothingMode;
    }

    public void setSmoothingMode(int value) {
        smoothingMode = value;
    }

    public int getCompositingQuality() {
        return compositingQuality;
    }

    public void setCompositingQuality(int value) {
        compositingQuality = value;
    }

    public int getInterpolationMode() {
        return interpolationMode;
    }

    public void setInterpolationMode(int value) {
        interpolationMode = value;
    }

    public int getPixelOffsetMode() {
        return pixelOffsetMode;
    }

    public void setPixelOffsetMode(int value) {
        pixelOffsetMode = value;
    }

    public int getTiffCompression() {
        return tiffCompression;
    }

    public void setTiffCompression(int value) {
        tiffCompression = value;
    }

    /**
     * -1 leaves the interpretation to the compression.
     */
    public int getTiffPhotometricInterpretation() {
        return tiffPhotometricInterpretation;
    }

    public void setTiffPhotometricInterpretation(int value) {
        tiffPhotometricInterpretation = value;
    }

    public boolean isRenderingEnabled() {
        return renderingEnabled;
    }

    public void setRenderingEnabled(boolean value) {
        renderingEnabled = value;
    }

    /**
     * The image format that the save format names.
     */
    public ImageFormat getImageFormat() {
        // For example, save format 7 returns the JPEG constant and save format 3 returns TIFF.
        switch (getSaveFormat()) {
            case 3:
                return ImageFormat.getTiff();
            case 5:
                return ImageFormat.getBmp();
            case 6:
                // EMF has no javax.imageio name, so ImageFormat.getFormatName returns null for
                // this result.
                return ImageFormat.getEmf();
            case 7:
                return ImageFormat.getJpeg();
            case 10:
                return ImageFormat.getGif();
            // Save format 4 lands here, and so does any code not listed above, such as 8; every
            // such code gives PNG.
            default:
                return ImageFormat.getPng();
        }
    }
}
