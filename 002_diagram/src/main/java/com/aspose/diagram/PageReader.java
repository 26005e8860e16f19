package com.aspose.diagram;

/**
 * Loads a Page element. Its attributes go onto page, and its PageSheet and Rel children are read.
 */
class PageReader extends SheetLoader {

    private Page page;
    private Diagram diagram;
    
    public PageReader(Diagram diagram, Page page, LoadContext loadContext) {
        super(page.getElementInfo(), loadContext);
        this.diagram = diagram;
        this.page = page;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // Reads until this node's element ends. Children other than PageSheet and Rel are skipped.
        while (reader.readNextElement(cursor, getNode().getName())) {
            if ("PageSheet".equals(cursor.getValue())) {
                readPageSheet();
            } else if ("Rel".equals(cursor.getValue())) {
                readRelId();
            }
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("PageSheet", new ElementHandler[] {
                new ElementHandler(this, "LoadPageSheet")});
        
        getHandlers().register("Rel", new ElementHandler[] {
                new ElementHandler(this, "LoadRelId")});            
    }

    @Override
    protected void readAttributes() {
        page.setID(getContext().readIntAttribute("ID", page.getID()));
        page.setName(getContext().readAttribute("Name", page.getName()));
        page.setNameU(getContext().readAttribute("NameU", page.getNameU()));
        page.setBackground(getContext().readBoolAttribute("Background", page.getBackground()));
        // Unlike the other attributes, a missing BackPage sets -1 rather than keeping the page's
        // current value.
        page.setBackPageID(getContext().readIntAttribute("BackPage", -1));

        page.setViewScale(getContext().readAttribute("ViewScale", page.getViewScale()));
        page.setViewCenterX(getContext().readAttribute("ViewCenterX", page.getViewCenterX()));
        page.setViewCenterY(getContext().readAttribute("ViewCenterY", page.getViewCenterY()));
        page.setReviewerID(getContext().readIntAttribute("ReviewerID", page.getReviewerID()));
    }

    public void readPageSheet() throws Exception {
        new PageSheetLoader(diagram, page.getPageSheet(), getContext()).load();
        // The theme lookup must follow the sheet load because it uses the theme key the sheet
        // supplies.
        page.setThemeInfo(diagram.getDataContext().resolve(page.getPageSheet().getThemeKey()));
    }
    
    public void readRelId() {
        // A missing r:id sets the preset name to an empty string.
        page.setPresetName(getContext().readAttribute("r:id", ""));
    }
}
