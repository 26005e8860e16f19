/*
 * Groups the document's styles, relationships, content types, themes and page set, each created
 * once with the object and reached through getters. accept walks them for a visitor in a fixed
 * order, bracketed by group enter and leave calls.
 */
package com.aspose.diagram;

/**
 * Holds the styles, relationships, content types, themes and page set. The title starts as an empty string, not
 * null.
 */
class DocumentModel {
    private StyleRecord stylesPart = new StyleRecord();
    private String title = "";
    private PackageRelationshipCollection relationships = new PackageRelationshipCollection();
    private SheetContainer contentTypes = new SheetContainer();
    private ElementCollection pageSet;
    private ThemeCollection themes = new ThemeCollection();
    public DocumentModel() {
        // The page set is built in the constructor because it takes this model as its owner.
        pageSet = new ElementCollection(this);
    }
    public StyleRecord getStylesPart() {
        return stylesPart;
    }
    public String getTitle() {
        return title;
    }
    public PackageRelationshipCollection getRelationships() {
        return relationships;
    }
    public SheetContainer getContentTypes() {
        return contentTypes;
    }
    public ThemeCollection getThemes() {
        return themes;
    }
    public ElementCollection getPageSet() {
        return pageSet;
    }
    
    /**
     * Visits the parts in this order: styles, relationships, content types, themes, then pages.
     * The page set is passed to the visitor through writeAll, not accept. leaveGroup runs only if
     * no part throws first.
     */
    public void accept(NodeVisitor visitor) throws Exception {
        visitor.visitGroup(this);
        getStylesPart().accept(visitor);
        getRelationships().accept(visitor);
        getContentTypes().accept(visitor);
        getThemes().accept(visitor);
        getPageSet().writeAll(visitor);  
        visitor.leaveGroup(this);
    }
}
