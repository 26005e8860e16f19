/*
 * Writes package relationships XML. The instance method writes a PackageRelationshipCollection
 * through a CellWriter. Each static method assembles a list of HyperlinkInfo entries for one part
 * and passes it to writeRelationships, which wraps a writeRelationship call per entry in a
 * Relationships root. All lists except the masters list number ids "rId1", "rId2" and so on in the
 * order entries are added, so an optional entry that is present shifts the ids of every entry
 * after it.
 */
package com.aspose.diagram;

import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

class RelationshipsWriter {
	private PackageRelationshipCollection relationships;
	private CellWriter cellWriter;

	/**
	 * A writer for one relationships part of a data package; the static methods write the parts
	 * of the drawing package.
	 */
	RelationshipsWriter(PackageRelationshipCollection relationships, CellWriter writer) {
		this.relationships = relationships;
		this.cellWriter = writer;
	}

	/**
	 * Writes the relationships in the order they were added; TargetMode is written only for an
	 * external target.
	 */
	void write() throws Exception {
		// This path writes Target exactly as given, whereas the static path runs each target
		// through UriEncoder.
		cellWriter.writeStartDocument();
		cellWriter.writeStartElement("Relationships");
		cellWriter.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
		for (com.aspose.diagram.pdf.PackageRelationship relationship : relationships) {
			cellWriter.writeStartElement("Relationship");
			cellWriter.writeAttribute("Id", relationship.getId());
			cellWriter.writeAttribute("Type", relationship.getType());
			cellWriter.writeAttribute("Target", relationship.getTarget());
			if (relationship.isExternal())
				cellWriter.writeAttribute("TargetMode", "External");
			cellWriter.endElement();
		}
		cellWriter.endElement();
	}

	static void writePackageRelationships(Diagram dgrm, XmlWriter writer)
			throws Exception {
		// Core properties always come first as rId1. Thumbnail and custom UI are optional, and
		// document, custom and extended properties always follow. For example, with no preview
		// picture but a RibbonX string, the ids are core rId1, customUI rId2, document rId3,
		// custom rId4 and app rId5.
		ArrayList relationships = new ArrayList();
		int id = 1;
		HyperlinkInfo l = null;

		l = new HyperlinkInfo("rId" + Integer.toString(id++),
				"http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties",
				"docProps/core.xml", null);
		CollectionUtils.addAndGetIndex(relationships, l);
		if (dgrm.getDocumentProps().getPreviewPicture() != null) {
			l = new HyperlinkInfo(
					"rId" + Integer.toString(id++),
					"http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail",
					"docProps/thumbnail.emf", null);
			CollectionUtils.addAndGetIndex(relationships, l);
		}

		if (dgrm.getRibbonX() != null && dgrm.getRibbonX().length() > 0) {
			l = new HyperlinkInfo(
					"rId" + Integer.toString(id++),
					"http://schemas.microsoft.com/office/2007/relationships/ui/extensibility",
					"visio/customUI/customUI1.xml", null);
			CollectionUtils.addAndGetIndex(relationships, l);
		}
		l = new HyperlinkInfo(
				"rId" + Integer.toString(id++),
				"http://schemas.microsoft.com/visio/2010/relationships/document",
				"visio/document.xml", null);
		CollectionUtils.addAndGetIndex(relationships, (l));
		l = new HyperlinkInfo(
				"rId" + Integer.toString(id++),
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties",
				"docProps/custom.xml", null);
		CollectionUtils.addAndGetIndex(relationships, (l));
		l = new HyperlinkInfo(
				"rId" + Integer.toString(id++),
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties",
				"docProps/app.xml", null);
		CollectionUtils.addAndGetIndex(relationships, (l));
		writeRelationships(writer, relationships);
	}

	static void writeDocumentRelationships(Diagram dgrm, XmlWriter writer)
			throws Exception {
		ArrayList relationships = new ArrayList();
		int id = 1;
		HyperlinkInfo l = null;
		// Ids follow inclusion order: masters (only when any exist), pages, windows, then the
		// optional VBA, solutions, comments, themes, validation, connections and recordsets. With
		// only masters and two themes present, masters is rId1, pages rId2, windows rId3, and the
		// themes rId4 and rId5.
		if (dgrm.getMasters().getCount() > 0) {
			l = new HyperlinkInfo(
					"rId" + Integer.toString(id++),
					"http://schemas.microsoft.com/visio/2010/relationships/masters",
					"masters/masters.xml", null);
			CollectionUtils.addAndGetIndex(relationships, (l));
		}

		l = new HyperlinkInfo(
				"rId" + Integer.toString(id++),
				"http://schemas.microsoft.com/visio/2010/relationships/pages",
				"pages/pages.xml", null);
		CollectionUtils.addAndGetIndex(relationships, (l));

		l = new HyperlinkInfo(
				"rId" + Integer.toString(id++),
				"http://schemas.microsoft.com/visio/2010/relationships/windows",
				"windows.xml", null);
		CollectionUtils.addAndGetIndex(relationships, (l));
		if (dgrm.vbaProject != null) {
			l = new HyperlinkInfo("rId" + Integer.toString(id++),
					"http://schemas.microsoft.com/office/2006/relationships/vbaProject", "vbaProject.bin", null);
			CollectionUtils.addAndGetIndex(relationships, (l));
		}

		if (dgrm.getSolutionXMLs().getCount() > 0) {
			l = new HyperlinkInfo(
					"rId" + Integer.toString(id++),
					"http://schemas.microsoft.com/visio/2010/relationships/solutions",
					"solutions/solutions.xml", null);
			CollectionUtils.addAndGetIndex(relationships, (l));
		}

		if (dgrm.getPages().hasComments()) {
			l = new HyperlinkInfo(
					"rId" + Integer.toString(id++),
					"http://schemas.microsoft.com/visio/2010/relationships/comments",
					"comments.xml", null);
			CollectionUtils.addAndGetIndex(relationships, (l));
		}

		if (dgrm.getDataContext().getCount() > 0) {
			// index counts only theme holders that have XML, so a holder without XML takes neither
			// an id nor a file number. For example, holders with, without and with XML give
			// theme1.xml and theme2.xml.
			int index = 1;
			Iterator iterator = dgrm.getDataContext().iterator();
			while (iterator.hasNext()) {
				ThemeHolder theme = (ThemeHolder) iterator.next();
				if (theme.themeXml == null)
					continue;
				l = new HyperlinkInfo(
						"rId" + Integer.toString(id++),
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme",
						"theme/theme" + Integer.toString(index++) + ".xml",
						null);
				CollectionUtils.addAndGetIndex(relationships, (l));
			}
		}

		// The validation part is linked only when the document has validation rules, the same
		// test that decides whether the part is written.
		if (dgrm.getValidation() != null && !dgrm.getValidation().isEmpty()) {
			l = new HyperlinkInfo(
					"rId" + Integer.toString(id++),
					"http://schemas.microsoft.com/visio/2010/relationships/validation",
					"validation.xml", null);
			CollectionUtils.addAndGetIndex(relationships, (l));
		}

		if (dgrm.getDataConnections().getCount() > 0) {
			l = new HyperlinkInfo(
					"rId" + Integer.toString(id++),
					"http://schemas.microsoft.com/visio/2010/relationships/connections",
					"data/connections.xml", null);
			CollectionUtils.addAndGetIndex(relationships, (l));
		}

		if (dgrm.getDataRecordSets().getCount() > 0) {
			l = new HyperlinkInfo(
					"rId" + Integer.toString(id++),
					"http://schemas.microsoft.com/visio/2010/relationships/recordsets",
					"data/recordsets.xml", null);
			CollectionUtils.addAndGetIndex(relationships, (l));
		}

		writeRelationships(writer, relationships);
	}

	static void writeMasterRelationships(MasterCollection masters,
			XmlWriter writer) throws Exception {
		ArrayList relationships = new ArrayList();
		int id = 1;
		HyperlinkInfo l = null;
		// Here the Id comes from each master's own getRelId(), while the counter only numbers the
		// target files master1.xml, master2.xml and so on in collection order.
		for (Master m : masters) {
			l = new HyperlinkInfo(
					m.getRelId(),
					"http://schemas.microsoft.com/visio/2010/relationships/master",
					"master" + Integer.toString(id++) + ".xml", null);
			CollectionUtils.addAndGetIndex(relationships, (l));
		}

		writeRelationships(writer, relationships);
	}

	static void writeRecordSetRelationships(
			DataRecordSetCollection recordsets, XmlWriter writer)
			throws Exception {
		ArrayList relationships = new ArrayList();
		int id = 1;
		HyperlinkInfo l = null;
		// Java evaluates arguments left to right, so the id string reads id before the target's
		// id++ increments it. The first record set becomes rId1 with target recordset1.xml, and
		// the second rId2 with recordset2.xml; the solution and page methods below number the same
		// way.
		for (DataRecordSet rs : recordsets) {
			l = new HyperlinkInfo(
					"rId" + Integer.toString(id),
					"http://schemas.microsoft.com/visio/2010/relationships/recordset",
					"recordset" + Integer.toString(id++) + ".xml", null);
			CollectionUtils.addAndGetIndex(relationships, (l));
		}

		writeRelationships(writer, relationships);
	}

	static void writeSolutionRelationships(SolutionXMLCollection solutions,
			XmlWriter writer) throws Exception {
		ArrayList relationships = new ArrayList();
		int id = 1;
		HyperlinkInfo l = null;
		for (SolutionXML s : solutions) {
			l = new HyperlinkInfo(
					"rId" + Integer.toString(id),
					"http://schemas.microsoft.com/visio/2010/relationships/solution",
					"solution" + Integer.toString(id++) + ".xml", null);
			CollectionUtils.addAndGetIndex(relationships, (l));
		}

		writeRelationships(writer, relationships);
	}

	static void writePageRelationships(PageCollection pages, XmlWriter writer)
			throws Exception {
		ArrayList relationships = new ArrayList();
		int id = 1;
		HyperlinkInfo l = null;
		for (Page p : pages) {
			l = new HyperlinkInfo(
					"rId" + Integer.toString(id),
					"http://schemas.microsoft.com/visio/2010/relationships/page",
					"page" + Integer.toString(id++) + ".xml", null);
			CollectionUtils.addAndGetIndex(relationships, (l));
		}

		writeRelationships(writer, relationships);
	}

	static void writeRelationships(XmlWriter writer, ArrayList relationships)
			throws Exception {
		writer.writeXmlDeclaration(true);
		writer.writeStartElement("Relationships");
		writer.writeNamespacedAttribute(null, "xmlns", null,
				"http://schemas.openxmlformats.org/package/2006/relationships");
		// The list is untyped; only HyperlinkInfo elements are written, and anything else is
		// skipped.
		for (int i = 0; i < relationships.size(); i++) {
			if (relationships.get(i) instanceof HyperlinkInfo) {
				writeRelationship(writer, (HyperlinkInfo)relationships.get(i));
			}
		}
		// After the root is closed, a newline is written when indenting and beginSection is called
		// on the writer.
		writer.closeElement();
		writer.writeNewlineIfIndented();
		writer.beginSection();
	}

	static void writeRelationship(XmlWriter writer, HyperlinkInfo relationship) throws Exception {
		writer.writeStartElement("Relationship");
		// HyperlinkInfo fields map as follows: label to Id, target to Type, and the URI-encoded
		// address to Target.
		writer.writeAttributeIfNotEmpty("Id", relationship.label);
		writer.writeAttributeIfNotEmpty("Type", relationship.target);
		writer.writeAttributeIfNotEmpty("Target", UriEncoder.encode(relationship.address));         
		// TargetMode appears only for a non-null, non-empty addressType.
		if (relationship.addressType != null && relationship.addressType.length() != 0)
			writer.writeAttributeIfNotEmpty("TargetMode", relationship.addressType);
		writer.closeElement();
	}


}
