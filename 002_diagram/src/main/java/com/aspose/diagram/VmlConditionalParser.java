/*
 * Parses the bodies of two kinds of conditional comments. Each parse cuts out the text between the
 * opening marker and the trailing "<![endif]". It wraps that text in <html><ele>…</ele></html>,
 * rewrites sequences the XML loader could not accept, loads the result, and walks the children of
 * ele. A "shape" element has its id and style passed to style parameters. CustomDocumentProperties
 * are loaded into the diagram's custom properties. A span's style is split, but nothing from it is
 * stored.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.lookup.PerfectHashIndex;

class VmlConditionalParser {

	private static final PerfectHashIndex KNOWN_TAGS
		= new PerfectHashIndex(new String[] {"span", "shapetype", "shape", "CustomDocumentProperties", "width"});

	HtmlReader reader;
	DiagramPageWriter document;

	VmlConditionalParser(HtmlReader reader, DiagramPageWriter document) {
		this.reader = reader;
		this.document = document;
	}

	/* Parses a conditional comment of the form:
		<!--[if !mso & vml]>
		......
		<![endif]-->
	*/	
	void parseVmlNotMso(String commentText) throws Exception {
		String begTag = "[if !mso & vml]>";
		int tagBegLen = begTag.length();
		String endTag = "<![endif]";
		if (commentText.endsWith(endTag)) {
			// Only the ending is checked; the text is assumed to start with begTag, whose length
			// is skipped. If the text does not end with the marker, the comment is ignored.
			int itemLen = commentText.length() - endTag.length() - tagBegLen;
			String hdrXml = commentText.substring(tagBegLen, tagBegLen + itemLen);
			hdrXml = wrapHtml(hdrXml);
			hdrXml = replaceConditionals(hdrXml);

			// The loaded document's first element is html, and its first child is the ele wrapper,
			// so processElements walks the comment's own top-level nodes.
			XmlNode htmlElement = ReaderFactory.createFromString(hdrXml,
				null, false).getFirstChildElement().getFirstChild();
			processElements(htmlElement);
		}
	}

	/* Parses a conditional comment of the form:
		<!--[if gte vml 1]>
		......
		<![endif]-->
	*/	
	void parseVmlGte(String commentText) throws Exception {
		String begTag = "[if gte vml 1]>";
		int tagBegLen = begTag.length();
		String endTag = "<![endif]";
		if (commentText.endsWith(endTag)) {
			// For "[if gte vml 1]><v:shape/><![endif]" (34 characters), itemLen is 34 - 9 - 15 =
			// 10, and substring(15, 25) gives "<v:shape/>".
			int itemLen = commentText.length() - endTag.length() - tagBegLen;
			String fragText = commentText.substring(tagBegLen, tagBegLen + itemLen);
			fragText = wrapHtml(fragText);
			fragText = replaceConditionals(fragText);

			XmlNode fragElement = ReaderFactory.createFromString(fragText,
				null, false).getFirstChildElement().getFirstChild();
			processElements(fragElement);
		}
	}

	private String wrapHtml(String elementText)
	{
		StringBuilder result = new StringBuilder();
		result.append("<html>");
		result.append("<ele>");
		result.append(elementText);
		// The single ele root lets a body with several top-level elements, or with bare text, load
		// as one well-formed document.
		result.append("</ele></html>");
		return StringBuilderHelper.asString(result);
	}

	private void processElements(XmlNode container) throws Exception {

		for (XmlNode node = container.getFirstChild(); node != null; node = node.getNextSibling()) {
			// Only nodes of type 1 (elements) are inspected; text and other nodes are skipped.
			if (node.nodeType != 1) {
				continue;
			}
			XmlElement element = (XmlElement)node;
			// Tags are matched by local name against KNOWN_TAGS; positions 1 (shapetype) and 4
			// (width) have no case and fall through.
			switch (KNOWN_TAGS.indexOf(node.localName)) {
			case 0: // span
				String spanStyle = element.getAttribute("style");
				String[] properties = CharRepeater.split(spanStyle, ';');
				for (String propText : properties) {
					String[] pair = CharRepeater.split(propText, ':');
					String key = CustomPropLoader.stripWhitespace(pair[0]);
					// no style property is handled here yet
					switch (KNOWN_TAGS.indexOf(key.toLowerCase())) {
					default:
						continue;
					}
				}
				break;
				
			case 2: // shape
				// The shape's id becomes the source URL and the reader's base URL becomes the
				// style name before the style attribute is parsed.
				String name = reader.getBaseUrl();
				HtmlStyleParams param = new HtmlStyleParams();
				param.setSourceUrl(element.getAttribute("id"));
				param.setStyleName(name);
				param.parseStyle(element.getAttribute("style"), -100000);
				break;
				
			case 3: // CustomDocumentProperties
				CustomPropLoader.loadCustomProps(
					node, document.getDiagram().getDocumentProps().getCustomProps());
				break;			
			}

		}

	}

	private String replaceConditionals(String blockText) {
		// A bare "<" in "<=" would start a tag for the XML loader, so it is escaped. "<br>" has no
		// closing tag, so it becomes a newline. Nested conditional markers become a SkipEle start
		// and end pair so that the block stays well-formed. The outer "<![endif]" was already cut
		// off, so only inner markers are affected.
		blockText = CharRepeater.replace(blockText, "<=", "&lt;=");
		blockText = CharRepeater.replace(blockText, "<br>", "\n");
		blockText = CharRepeater.replace(blockText, "<![if excel]>", "<SkipEle>");
		blockText = CharRepeater.replace(blockText, "<![if gte mso 9]>", "<SkipEle>");
		blockText = CharRepeater.replace(blockText, "<![endif]>", "</SkipEle>");
		return blockText;
	}

}
