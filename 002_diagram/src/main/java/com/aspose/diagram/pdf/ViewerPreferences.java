/*
 * Writes a PDF viewer preferences dictionary as its own object, putting in only the entries whose
 * values differ from their defaults. A fresh instance therefore writes an empty dictionary.
 */
package com.aspose.diagram.pdf;

public class ViewerPreferences extends FontElement {
    /**
     * Box settings use 1 as the default and are skipped while they stay 1; other values are turned
     * into PDF box names by PdfNameTables.
     */
    private int printClip = 1;
    private int printArea = 1;
    private int viewClip = 1;
    private int viewArea = 1;
    private int nonFullScreenMode = 0;
    /**
     * Controls the NonFullScreenPageMode entry, which is written only when this is true and the
     * mode is not 0.
     */
    private boolean writeNonFullScreenMode = false;
    private boolean displayDocTitle = false;
    private boolean centerWindow = false;
    private boolean fitWindow = false;
    private boolean hideWindowUi = false;
    private boolean hideMenubar = false;
    private boolean hideToolbar = false;

    public ViewerPreferences(RenderContext renderContext) {
        super(renderContext);
    }

    public void setWriteNonFullScreenMode(boolean nonFullScreenMode) {
        this.writeNonFullScreenMode = nonFullScreenMode;
    }

    @Override
    public void writeTo(PdfFileWriter writer) throws Exception {
        // The object and the dictionary are opened and closed in nested order, and every entry
        // must be written between them.
        writer.beginObject(this);
        writer.beginDictionary();
        if(this.printClip != 1) {
            writer.writeEntry("/PrintClip", PdfNameTables.getBoxName(this.printClip));
        }

        if(this.printArea != 1) {
            writer.writeEntry("/PrintArea", PdfNameTables.getBoxName(this.printArea));
        }

        if(this.viewClip != 1) {
            writer.writeEntry("/ViewClip", PdfNameTables.getBoxName(this.viewClip));
        }

        if(this.viewArea != 1) {
            writer.writeEntry("/ViewArea", PdfNameTables.getBoxName(this.viewArea));
        }

        if(this.writeNonFullScreenMode && this.nonFullScreenMode != 0) {
            writer.writeEntry("/NonFullScreenPageMode", PdfNameTables.getPageModeName(this.nonFullScreenMode));
        }

        // Boolean entries appear only when true, so false values are left to the reader's default.
        if(this.displayDocTitle) {
            writer.writeEntry("/DisplayDocTitle", this.displayDocTitle);
        }

        if(this.centerWindow) {
            writer.writeEntry("/CenterWindow", this.centerWindow);
        }

        if(this.fitWindow) {
            writer.writeEntry("/FitWindow", this.fitWindow);
        }

        if(this.hideWindowUi) {
            writer.writeEntry("/HideWindowUI", this.hideWindowUi);
        }

        if(this.hideMenubar) {
            writer.writeEntry("/HideMenubar", this.hideMenubar);
        }

        if(this.hideToolbar) {
            writer.writeEntry("/HideToolbar", this.hideToolbar);
        }

        writer.endDictionary();
        writer.endObject();
    }
}
