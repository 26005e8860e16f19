/*
 * Builds and writes the content-types part of an Open Packaging Conventions package. It produces
 * extension-level Default entries and part-level Override entries. The constructor fills two maps,
 * defaultTypes and overrideTypes, through registerTypes. registerTypes collects extensions from
 * resources and from embedded objects in page and master shapes, adds VBA parts, and adds part
 * names derived from the diagram's masters, pages, solutions, data sets, themes and comments.
 * writeContentTypes then emits a Types element with every Default entry before every Override
 * entry, so it only sees what construction registered.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.CmapEncoding;
import com.aspose.diagram.collections.MapEntry;
import com.aspose.diagram.lookup.PerfectHashIndex;
import java.util.ArrayList;
import java.util.Iterator;

class DiagramContentTypesWriter
{

    // ********************************************************
    // Members
    // ********************************************************

	private Diagram diagram;

	/**
	 * Output format code: values 15 to 20 each select a main-document content type in
	 * registerTypes, and any other value registers none.
	 */
	private int fileType;

	private XmlWriter writer;

	/**
	 * Entries may be HyperlinkInfo or String; registerExtensions takes the text after the last dot
	 * of each one.
	 */
	private ArrayList resources;

	/**
	 * Every entry is cast to HyperlinkInfo, so an entry of another type throws ClassCastException.
	 */
	private ArrayList extraResources;

	/**
	 * Maps an extension without its dot to a content type; each entry becomes one Default element.
	 */
	private CmapEncoding defaultTypes = new CmapEncoding();

	/**
	 * Maps an absolute part name to a content type; each entry becomes one Override element.
	 */
	private CmapEncoding overrideTypes = new CmapEncoding();

    /**
     * A position in this list is the case number in registerForeignTypes' switch, for example docx
     * is 8 and bin is 17. Reordering the list requires renumbering those cases.
     */
    private static final PerfectHashIndex extensions = new PerfectHashIndex(
            "xls",
            "xltx",
            "xltm",
            "xlsx",
            "xlsm",
            "doc",
            "dot",
            "docm",
            "docx",
            "dotm",
            "dotx",
            "ppt",
            "pptm",
            "pptx",
            "sldx",
            "vsd",
            "vsdx",
            "bin");

    // ********************************************************
    // Ctors
    // ********************************************************

	DiagramContentTypesWriter(
            Diagram diagram,
            XmlWriter writer,
			ArrayList resources,
			int fileType,
			ArrayList extraResources) throws Exception {

		this.fileType = fileType;
		this.diagram = diagram;
		this.writer = writer;
		this.resources = resources;
		this.extraResources = extraResources;

		// Runs last because registration reads every field assigned above.
		registerTypes();
	}

	/**
	 * The order matters. Resource extensions come first, then an emf fallback, then the fixed rels
	 * and xml types, then embedded-object types, then VBA. Later steps test what defaultTypes
	 * already holds.
	 */
	private void registerTypes() throws Exception {

		registerExtensions();

		// Keeps an emf entry that registerExtensions already added; the content type is the same
		// either way.
		if (!defaultTypes.containsKey("emf")) {
			defaultTypes.put("emf", "image/x-emf");
		}

		// These two keys are set unconditionally and replace any earlier mapping for rels or xml.
		defaultTypes.put("rels", "application/vnd.openxmlformats-package.relationships+xml");
		defaultTypes.put("xml", "application/xml");

		registerPageShapes();

		registerVbaTypes();

		// Only codes 15 to 20 register /visio/document.xml. With any other code the main part gets
		// no Override.
		if (fileType == 15) {
			overrideTypes.put("/visio/document.xml", "application/vnd.ms-visio.drawing.main+xml");
		}
		else if (fileType == 16) {
			overrideTypes.put("/visio/document.xml", "application/vnd.ms-visio.stencil.main+xml");
		}
		else if (fileType == 17) {
			overrideTypes.put("/visio/document.xml", "application/vnd.ms-visio.template.main+xml");
		}
		else if (fileType == 18) {
			overrideTypes.put("/visio/document.xml", "application/vnd.ms-visio.drawing.macroEnabled.main+xml");
		}
		else if (fileType == 19) {
			overrideTypes.put("/visio/document.xml", "application/vnd.ms-visio.stencil.macroEnabled.main+xml");
		}
		else if (fileType == 20) {
			overrideTypes.put("/visio/document.xml", "application/vnd.ms-visio.template.macroEnabled.main+xml");
		}

		overrideTypes.put("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml");
		overrideTypes.put("/docProps/app.xml", "application/vnd.openxmlformats-officedocument.extended-properties+xml");
		overrideTypes.put("/docProps/custom.xml", "application/vnd.openxmlformats-officedocument.custom-properties+xml");

		overrideTypes.put("/visio/masters/masters.xml", "application/vnd.ms-visio.masters+xml");

		// Master parts are numbered by position from 1, so the third master becomes master3.xml.
		for (int i = 0; i < diagram.getMasters().getCount(); i++) {
			Master master = diagram.getMasters().get(i);
			overrideTypes.put("/visio/masters/master" + (i + 1) + ".xml", "application/vnd.ms-visio.master+xml");
		}

		overrideTypes.put("/visio/pages/pages.xml", "application/vnd.ms-visio.pages+xml");
		for (Page p : diagram.getPages()) {
			// Page parts use the page's own index plus one, not the loop position.
			overrideTypes.put("/visio/pages/page" + (p.getIndex() + 1) + ".xml", "application/vnd.ms-visio.page+xml");
		}

		if (diagram.getSolutionXMLs().getCount() > 0) {
			overrideTypes.put("/visio/solutions/solutions.xml","application/vnd.ms-visio.solutions+xml");
			for (SolutionXML s : diagram.getSolutionXMLs()) {
				// The part number is the relationship id with its first three characters removed,
				// so an id of rId4 gives solution4.xml. An id shorter than three characters would
				// make substring throw.
				overrideTypes.put("/visio/solutions/solution" + s.getRelId().substring(3) + ".xml", "application/vnd.ms-visio.solution+xml");
			}
		}

		if (diagram.getDataConnections().getCount() > 0) {
			overrideTypes.put("/visio/data/connections.xml", "application/vnd.ms-visio.connections+xml");
		}

		if (diagram.getDataRecordSets().getCount() > 0) {
			overrideTypes.put("/visio/data/recordsets.xml", "application/vnd.ms-visio.recordsets+xml");
			for (DataRecordSet d : diagram.getDataRecordSets()) {
				overrideTypes.put("/visio/data/recordset" + d.getRelId().substring(3) + ".xml", "application/vnd.ms-visio.recordset+xml");
			}
		}

		// j counts only holders that carry theme XML, so skipped holders leave no gap. Holders
		// with, without and with XML produce theme1.xml and theme2.xml.
		int j = 1;
		Iterator themes = diagram.getDataContext().iterator();
		while (themes.hasNext()) {
			if (((ThemeHolder) themes.next()).themeXml == null) {
				continue;
			}
			overrideTypes.put("/visio/theme/theme" + j + ".xml", "application/vnd.openxmlformats-officedocument.theme+xml");
			j++;
		}

		// All pages share one comments part, added once if any page sheet has at least one
		// annotation.
		for (Page p : diagram.getPages()) {
			if (p.getPageSheet().getAnnotations().getCount() > 0) {
				if (!overrideTypes.containsKey("/visio/comments.xml")) {
					overrideTypes.put("/visio/comments.xml", "application/vnd.ms-visio.comments+xml");
				}
			}
			
		}

		// The windows part is registered for every diagram.
		overrideTypes.put("/visio/windows.xml", "application/vnd.ms-visio.windows+xml");
	}

	/**
	 * Does nothing without a VBA project. If bin already maps to something, for example an
	 * embedded binary registered by registerPageShapes, the project gets a part-level Override and
	 * the shared bin default stays. Otherwise bin itself maps to the VBA type.
	 */
	private void registerVbaTypes() {

		VbaProject vbaProject = diagram.vbaProject;

		if (vbaProject == null) {
			return;
		}
		if (defaultTypes.containsKey("bin")) {
			overrideTypes.put("/visio/vbaProject.bin", "application/vnd.ms-office.vbaProject");
		}
		else {
			defaultTypes.put("bin", "application/vnd.ms-office.vbaProject");
		}

		// Each signature part is registered only when its byte array is non-null and non-empty.
		if (vbaProject.getSignature() != null && vbaProject.getSignature().length > 0) {
			overrideTypes.put("/visio/vbaProjectSignature.bin", "application/vnd.ms-office.vbaProjectSignature");
		}

		if (vbaProject.signatureAgile != null && vbaProject.signatureAgile.length > 0) {
			overrideTypes.put("/visio/vbaProjectSignatureAgile.bin", "application/vnd.ms-office.vbaProjectSignatureAgile");
		}
	}

	/**
	 * Registers Default entries for embedded-object extensions of a shape, then recurses into its
	 * sub-shapes. Only foreign data of type 0x4 or 0x40 reaches the extension logic. activeX is a
	 * value parameter, so setting it here affects this shape and everything beneath it, but not
	 * the caller's siblings.
	 */
	private void registerForeignTypes(Shape shape, ForeignData foreignData, boolean activeX) throws Exception {
		String contentType = null;
		String ext = null;
		int index;

		if (foreignData == null || foreignData.getForeignType() == 0x4 || foreignData.getForeignType() == 0x40) {

			if (foreignData != null) {
				String p = foreignData.typeName;
				if (p != null && !"".equals(p)) {
					// An embedded part counts as activeX when object-type bit 0x400 is set and the
					// type name contains activeX; it then keeps the extension of its own name.
					if ((shape.getForeignData().getObjectType() & 0x400) != 0
							&& p.indexOf("activeX") != -1) {
						ext = FileFormatUtil.getExtension(p);
						activeX = true;
					}
					else {
						// Other named parts take the extension of their file name. Format type
						// 0x16, binary storage or object-type bit 0x100 force .bin instead, and so
						// does format 0x1c combined with bit 0x4000.
						ext = FileFormatUtil.getExtension("xl/embeddings/" + FileFormatUtil.getFileName(p));
						if (foreignData.getResolvedFileFormatType() == 0x16 || foreignData.storedAsBinary || (shape.getForeignData().getObjectType() & 0x100) != 0) {
							ext = ".bin";
						}
						else if (foreignData.getResolvedFileFormatType() == 0x1c && (shape.getForeignData().getObjectType() & 0x4000) != 0) {
							ext = ".bin";
						}
					}
				}
				else {
					// Without a type name, the extension comes from the resolved format type with
					// .bin as the fallback, and the same .bin overrides then apply.
					ext = FileFormatUtil.getExtension(foreignData.getResolvedFileFormatType(), ".bin");
					if (foreignData.getResolvedFileFormatType() == 0x16 || foreignData.storedAsBinary || (shape.getForeignData().getObjectType() & 0x100) != 0) {
						ext = ".bin";
					}
					else if (foreignData.getResolvedFileFormatType() == 0x1c && (shape.getForeignData().getObjectType() & 0x4000) != 0) {
						ext = ".bin";
					}
				}

				// ext carries a leading dot, so substring(1) yields the lookup key; for example
				// .docx gives docx, which maps to case 8.
				index = extensions.indexOf(ext.substring(1));
	            switch (index) {

	                case 0:
	                    // xls
	                case 1:
	                    // xltx
	                case 2:
	                    // xltm
	                    contentType = "application/vnd.ms-excel";
	                    break;

	                case 3:
	                    // xlsx
	                    contentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
	                    break;

	                case 4:
	                    // xlsm
	                    contentType = "application/vnd.ms-excel.sheet.macroEnabled.12";
	                    break;

	                case 5:
	                    // doc
	                case 6:
	                    // dot
	                    contentType = "application/msword";
	                    break;

	                case 7:
	                    // docm
	                    contentType = "application/vnd.ms-word.document.macroEnabled.12";
	                    break;

	                case 8:
	                    // docx
	                    contentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
	                    break;

	                case 9:
	                    // dotm
	                    contentType = "application/vnd.ms-word.template.macroEnabled.12";
	                    break;

	                case 10:
	                    // dotx
	                    contentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
	                    break;

	                case 11:
	                    // ppt
	                    contentType = "application/vnd.ms-powerpoint";
	                    break;

	                case 12:
	                    // pptm
	                    contentType = "application/vnd.ms-powerpoint.presentation.macroEnabled.12";
	                    break;

	                case 13:
	                    // pptx
	                    contentType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
	                    break;

	                case 14:
	                    // sldx
	                    contentType = "application/vnd.openxmlformats-officedocument.presentationml.slide";
	                    break;

	                case 15:
	                    // vsd
	                    contentType = "application/vnd.visio";
	                    break;

	                case 16:
	                    // vsdx
	                    contentType = "application/vnd.ms-visio.drawing";
	                    break;

	                case 17:
	                    // bin
	                    if (activeX) {
	                        contentType = "application/vnd.ms-office.activeX";
	                    } else {
	                        contentType = "application/vnd.openxmlformats-officedocument.oleObject";
	                    }
	                    break;
	            }
				// When the part is activeX and a bin default exists, this extension's entry is
				// replaced. In every other case the first registration of an extension wins and
				// later ones are ignored.
				if (contentType != null) {
					if (activeX && defaultTypes.containsKey("bin")) {
						defaultTypes.remove(ext.substring(1));
						defaultTypes.put(ext.substring(1), contentType);
					}
					else if (!defaultTypes.containsKey(ext.substring(1))) {
						defaultTypes.put(ext.substring(1), contentType);
					}
				}
			}
		}

		// Sub-shapes are visited whether or not this shape had foreign data of a handled type.
		if (shape.getShapes() != null) {
			for (Shape subShape : shape.getShapes()) {
				registerForeignTypes(subShape, subShape.getForeignData(), activeX);
			}
		}
	}

	/**
	 * Visits the top-level shapes of every page, then of every master. Each top-level call starts
	 * with activeX false, so a detection never carries over from one top-level shape to another.
	 */
	private void registerPageShapes() throws Exception {

		int i,j;
		boolean activeX = false;

		for (i = 0; i < diagram.getPages().getCount(); i++) {
			Page page = diagram.getPages().get(i);
			for (j = 0; j < page.getShapes().getCount(); j++) {
				Shape shape = page.getShapes().get(j);

				registerForeignTypes(shape, shape.getForeignData(), activeX);
			}
		}

		activeX = false;

		for (i = 0; i < diagram.getMasters().getCount(); i++) {
			Master master = diagram.getMasters().get(i);
			for (j = 0; j < master.getShapes().getCount(); j++) {
				Shape shape = master.getShapes().get(j);

				registerForeignTypes(shape, shape.getForeignData(), activeX);
			}
		}
	}

	/**
	 * Registers an image Default for each resource extension not yet known. The extension is the
	 * text after the last dot: media/image1.png has its dot at 12, so j is 13 and ext is png. A
	 * name without a dot gives j of 0, so the whole name becomes the extension.
	 */
	private void registerExtensions() {

		int i;
		int j;
		String ext = "";
		if (resources.size() > 0) {
			for (i = 0; i < resources.size(); i++) {
				if (resources.get(i) instanceof HyperlinkInfo) {
					j = ((HyperlinkInfo)resources.get(i)).address.lastIndexOf('.') + 1;
					ext = ((HyperlinkInfo)resources.get(i)).address.substring(j);
				}
				else if (resources.get(i) instanceof String) {
					String resourceName = (String)resources.get(i);
					j = resourceName.lastIndexOf('.') + 1;
					ext = resourceName.substring(j);
				}

				// Extensions missing from registerImageType's list, such as jpg or svg, add
				// nothing here.
				if (!defaultTypes.containsKey(ext)) {
					registerImageType(ext);
				}
			}
		}

		if (extraResources.size() > 0) {
			for (i = 0; i < extraResources.size(); i++) {
				HyperlinkInfo hyperlinkInfo = (HyperlinkInfo)extraResources.get(i);

				// This takes the same text after the last dot as above, with the plus one applied
				// inside substring instead.
				j = hyperlinkInfo.address.lastIndexOf('.');
				ext = hyperlinkInfo.address.substring(j + 1);

				if (!defaultTypes.containsKey(ext)) {
					registerImageType(ext);
				}
			}
		}
	}

	/**
	 * Stores the content type for a known image extension and replaces any earlier entry for it.
	 * jpeg, png, gif and bmp become image/ plus the extension; emf, wmf and tiff get fixed types.
	 * Matching is case-sensitive, so PNG registers nothing.
	 */
	void registerImageType(String extension) {
		String contentType = null;
		String ext = null;
		try {
			ext = extension;
			if ("jpeg".equals(ext)) {
				contentType = "image/" + ext;
			}
			else if ("png".equals(ext)) {
				contentType = "image/" + ext;
			}
			else if ("gif".equals(ext)) {
				contentType = "image/" + ext;
			}
			else if ("emf".equals(ext)) {
				contentType = "image/x-emf";
			}
			else if ("wmf".equals(ext)) {
				contentType = "image/x-wmf";
			}
			else if ("bmp".equals(ext)) {
				contentType = "image/" + ext;
			}
			else if ("tiff".equals(ext)) {
				contentType = "image/tiff";
			}
		}
		catch (Exception ex) {
			if (extension.indexOf(".jpg") != -1) {
				ext = "jpeg";
				contentType = "image/" + ext;
			}
		}

		if (contentType != null) {
			defaultTypes.put(ext, contentType);
		}
	}

	/**
	 * Emits the Types root in the content-types namespace, then all Defaults, then all Overrides,
	 * each in its map's iteration order. The maps are filled only by the constructor.
	 */
	void writeContentTypes() throws Exception {

        writer.writeXmlDeclaration(true);
        writer.writeStartElement("Types");
        writer.writeNamespacedAttributeIfNotEmpty("xmlns", (String) null,"http://schemas.openxmlformats.org/package/2006/content-types");
		
		for (MapEntry e : (Iterable<MapEntry>) defaultTypes) {
			writeDefault(writer, (String) e.getKey(), (String)e.getValue());
		}

		for (MapEntry e : (Iterable<MapEntry>) overrideTypes) {
			writeOverride(writer, (String) e.getKey(), (String)e.getValue());
		}

		writer.closeElement();
		writer.writeNewlineIfIndented();
		writer.beginSection();
	}

	/**
	 * Writes one Default element, with the extension stored without its leading dot.
	 */
	private void writeDefault(XmlWriter w, String extension, String contentType) throws Exception {
		w.writeStartElement("Default");
		w.writeNamespacedAttributeIfNotEmpty("Extension", (String) null, extension);
		w.writeNamespacedAttributeIfNotEmpty("ContentType", (String) null, contentType);
		w.closeElement();
	}

	/**
	 * Writes one Override element whose PartName is an absolute path beginning with a slash.
	 */
	private void writeOverride(XmlWriter w, String partName, String contentType) throws Exception {
		w.writeStartElement("Override");
		w.writeAttributeIfNotEmpty("PartName", partName);
		w.writeAttributeIfNotEmpty("ContentType", contentType);
	    w.closeElement();
	}
}
