package com.aspose.diagram;

/**
 * Options for saving a diagram: the format and what all formats share.
 */
public abstract class SaveOptions {
    private int saveFormat;
    private String defaultFont = "Times New Roman";
    private int dpi = 96;
    private boolean exportLinks = false;
    private IWarningCallback warningCallback = null;

    protected SaveOptions(int saveFormat) {
        this.saveFormat = saveFormat;
    }

    /**
     * The format to save in, as Diagram.save takes it.
     */
    public int getSaveFormat() {
        return saveFormat;
    }

    public void setSaveFormat(int value) {
        saveFormat = value;
    }

    /**
     * The font used where a font of the drawing is missing.
     */
    public String getDefaultFont() {
        return defaultFont;
    }

    public void setDefaultFont(String value) {
        defaultFont = value;
    }

    /**
     * The resolution that rendering works in, in dots per inch.
     */
    public int getDpi() {
        return dpi;
    }

    public void setDpi(int value) {
        dpi = value;
    }

    /**
     * Whether hyperlinks of shapes are written where the format can hold them.
     */
    public boolean isExportLinks() {
        return exportLinks;
    }

    public void setExportLinks(boolean value) {
        exportLinks = value;
    }

    /**
     * Told of problems met while saving, such as a missing font.
     */
    public IWarningCallback getWarningCallback() {
        return warningCallback;
    }

    public void setWarningCallback(IWarningCallback value) {
        warningCallback = value;
    }

    /**
     * Makes the options object that saving in the format takes, with its defaults.
     */
    public static SaveOptions createSaveOptions(int saveFormat) {
        switch (saveFormat) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
                return new ImageSaveOptions(saveFormat);
            case 8:
                return new PdfSaveOptions();
            case 9:
                return new XPSSaveOptions();
            case 11:
                return new HTMLSaveOptions();
            case 12:
                return new SVGSaveOptions();
            case 14:
                return new XAMLSaveOptions();
            case 21:
                return new TxtSaveOptions();
            case 25:
                return new DrawioSaveOptions();
            default:
                return new DiagramSaveOptions(saveFormat);
        }
    }
}
