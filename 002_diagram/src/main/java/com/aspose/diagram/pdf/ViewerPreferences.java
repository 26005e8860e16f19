package com.aspose.diagram.pdf;

public class ViewerPreferences extends FontElement {
    /**
     * A value of 1 is treated as the default and is never written, so readers apply their own
     * default.
     */
    private int printClip = 1;
    private int printArea = 1;
    private int viewClip = 1;
    private int viewArea = 1;
    private int nonFullScreenMode = 0;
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
    public void write(PdfWriter2 writer) throws Exception {
        writer.beginObject(this);
        writer.beginDictionary();
        if(this.printClip != 1) {
            writer.writeName("/PrintClip", PdfNameTables.getBoxName(this.printClip));
        }

        if(this.printArea != 1) {
            writer.writeName("/PrintArea", PdfNameTables.getBoxName(this.printArea));
        }

        if(this.viewClip != 1) {
            writer.writeName("/ViewClip", PdfNameTables.getBoxName(this.viewClip));
        }

        if(this.viewArea != 1) {
            writer.writeName("/ViewArea", PdfNameTables.getBoxName(this.viewArea));
        }

        // The page mode is written only when enabled through the setter and not zero.
        if(this.writeNonFullScreenMode && this.nonFullScreenMode != 0) {
            writer.writeName("/NonFullScreenPageMode", PdfNameTables.getPageModeName(this.nonFullScreenMode));
        }

        // Flags are written only when true. False is left for the reader's default.
        if(this.displayDocTitle) {
            writer.writeBoolean("/DisplayDocTitle", this.displayDocTitle);
        }

        if(this.centerWindow) {
            writer.writeBoolean("/CenterWindow", this.centerWindow);
        }

        if(this.fitWindow) {
            writer.writeBoolean("/FitWindow", this.fitWindow);
        }

        if(this.hideWindowUi) {
            writer.writeBoolean("/HideWindowUI", this.hideWindowUi);
        }

        if(this.hideMenubar) {
            writer.writeBoolean("/HideMenubar", this.hideMenubar);
        }

        if(this.hideToolbar) {
            writer.writeBoolean("/HideToolbar", this.hideToolbar);
        }

        writer.endDictionary();
        writer.endObject();
    }
}
