/*
 * Loads one page: readAttributes copies the page's attributes into page, and readElements walks
 * its children, loading a PageSheet through PageSheetLoader and then resolving the page's theme,
 * and taking the relationship id from a Rel element. Handlers for the same two elements are
 * registered by name.
 */
package com.aspose.diagram;

class PageReader extends BaseReader {

    private Page page;
    private Diagram diagram;
    
    public PageReader(Diagram diagram, Page page, ReaderContext loadContext) {
        super(page.getContext(), loadContext);
        this.diagram = diagram;
        this.page = page;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName())) {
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
                new ElementHandler(this, "ReadPageSheet")});
        
        getHandlers().register("Rel", new ElementHandler[] {
                new ElementHandler(this, "ReadRelId")});            
    }

    @Override
    protected void readAttributes() {
        // Absent attributes keep the page's current values, except BackPage, which becomes -1 when
        // missing.
        page.setID(getReader().getIntAttribute("ID", page.getID()));
        page.setName(getReader().getStringAttribute("Name", page.getName()));
        page.setNameU(getReader().getStringAttribute("NameU", page.getNameU()));
        page.setBackground(getReader().getTriStateAttribute("Background", page.getBackground()));
        page.setBackPageID(getReader().getIntAttribute("BackPage", -1));

        page.setViewScale(getReader().getDoubleAttribute("ViewScale", page.getViewScale()));
        page.setViewCenterX(getReader().getDoubleAttribute("ViewCenterX", page.getViewCenterX()));
        page.setViewCenterY(getReader().getDoubleAttribute("ViewCenterY", page.getViewCenterY()));
        page.setReviewerID(getReader().getIntAttribute("ReviewerID", page.getReviewerID()));
    }

    public void readPageSheet() throws Exception {
        // The sheet is loaded first because the theme lookup reads its theme holder;
        // findByThemeProps then picks the theme from the diagram's data context.
        new PageSheetLoader(diagram, page.getPageSheet(), getReader()).load();
        page.setThemeInfo(diagram.getDataContext().findByThemeProps(page.getPageSheet().getThemeHolder()));
    }
    
    public void readRelId() {
        // The r:id attribute is stored as the page's preset name, and an empty string when absent.
        page.setPresetName(getReader().getStringAttribute("r:id", ""));
    }
}
