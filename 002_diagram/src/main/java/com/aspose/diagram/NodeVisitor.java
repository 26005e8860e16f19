/*
 * Provides an empty callback for each kind of visited item, so a subclass overrides only the ones
 * it needs. visitPage also receives a page number, and visitGroup and leaveGroup both take the
 * group.
 */
package com.aspose.diagram;

class NodeVisitor {

	public void visitGroup(DocumentModel group) throws Exception {
	}	
	
	public void leaveGroup(DocumentModel group) throws Exception {
	}	
	
	public void visitExtendedProperties(StyleRecord properties) throws Exception {
	}	
	
	public void visitRelationships(PackageRelationshipCollection relationships) throws Exception {
	}	
	
	public void visitContentTypes(SheetContainer contentTypes) throws Exception {
	}	
	
	public void visitDataGraphic(ThemeCollection themes) throws Exception {
	}	
	
	public void visitPage(CellState page, int pageNumber) throws Exception {
	}	

}
