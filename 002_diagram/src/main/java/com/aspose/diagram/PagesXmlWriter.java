/*
 * Writes the diagram's pages as a "Pages" XML part. The writer emits the declaration and a root
 * element carrying the namespaces. It then writes one Page element per page in collection order,
 * each holding its attributes, its page sheet written by PageSheetXmlWriter, and a Rel child.
 * writeDocument drives the whole sequence and closes the root.
 */
package com.aspose.diagram;

/**
 Saves document pages.
 */
class PagesXmlWriter {

	private Diagram diagram;
	private XmlWriter writer;
	private SectionWriter header;

	PagesXmlWriter(Diagram diagram, XmlWriter writer) {
		this.diagram = diagram;
		this.writer = writer;
		this.header = new SectionWriter(writer);
	}

	void writeDocument() throws Exception {
		writer.writeXmlDeclaration(false);
		writer.writeStartElement("Pages");
		// The namespaces are written right after the root start tag, so they land on Pages before
		// any child element.
		SectionWriter.writeNamespaces(writer);
		writePages();
		writer.closeElement();
	}

	private void writePages() throws Exception {
		// The count is read on every pass, so pages are written from index 0 up to the current
		// count.
		for (int i = 0; i < diagram.getPages().getCount(); i++) {
			writePage(diagram.getPages().get(i));
		}
	}

	private void writePage(Page page) throws Exception {
		writer.writeStartElement("Page");
		writePageAttributes(page);
		writePageSheet(page.getPageSheet());
		writePageRelation(page);
		writer.closeElement();
	}

	private void writePageAttributes(Page page) throws Exception {
		writer.writeIntAttribute("ID", page.getID());
		writer.writeAttributeIfNotEmpty("Name", page.getName());
		writer.writeAttributeIfNotEmpty("NameU", page.getNameU());
		writer.writeBoolAttribute("Background", page.getBackground());
		// BackPage and AssociatedPage are written as the referenced page's ID, and only when that
		// page is set.
		if (page.getBackPage() != null) {
			writer.writeIntAttribute("BackPage", page.getBackPage().getID());
		}
		writer.writeDoubleAttribute("ViewScale", page.getViewScale());
		writer.writeDoubleAttribute("ViewCenterX", page.getViewCenterX());
		writer.writeDoubleAttribute("ViewCenterY", page.getViewCenterY());
		// A reviewer ID of -1 omits the attribute.
		if (page.getReviewerID() != -1) {
			writer.writeIntAttribute("ReviewerID", page.getReviewerID());
		}
		if (page.getAssociatedPage() != null) {
			writer.writeIntAttribute("AssociatedPage", page.getAssociatedPage().getID());
		}
	}

	private void writePageSheet(PageSheet shape) throws Exception {
		new PageSheetXmlWriter(shape, writer).writePageSheet();
	}

	private void writePageRelation(Page page) throws Exception {
		writer.writeStartElement("Rel");
		// The relationship id comes from the zero-based page index: the page at index 2 gets
		// "rId3".
		String relId = "rId" + (page.getIndex() + 1);
		writer.writeAttributeIfNotEmpty("r:id", relId);
		writer.closeElement();
	}

}
