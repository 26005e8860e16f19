/*
 * Extracts an XML island from an HTML conditional-comment fragment and parses it into an element
 * tree. parseHtmlFragment cuts the text from "<xml>" up to a trailing "<![endif]". It wraps that
 * text in an html element and rewrites the conditional markers into SkipEle elements so the parser
 * accepts it. It then parses the text and hands the first node under the root to handleRoot.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.text.StringUtils;

class HtmlCommentParser
{
	HtmlReader parser;
	DiagramPageWriter sink;

	HtmlCommentParser(HtmlReader parser, DiagramPageWriter sink)
	{
		this.parser = parser;
		this.sink = sink;
	}

	void parseHtmlFragment(String fragment) throws Exception
	{
		int start = fragment.indexOf("<xml>");
		String end = "<![endif]";
		if (start >= 0 && fragment.endsWith(end))
		{
			// len runs from the "<xml>" start to just before the trailing marker; e.g. a
			// 40-character fragment with "<xml>" at 5 gives 40 - 9 - 5 = 26 characters.
			int len = fragment.length() - end.length() - start;
			String xmlWithHead = fragment.substring(start, start + len);
			xmlWithHead = wrapInHtml(xmlWithHead);
			xmlWithHead = stripExcelTags(xmlWithHead);

			ElementContainer document = ReaderFactory.createFromString(xmlWithHead, null, false);
			XmlNode root = document.getFirstChildElement();

			// The wrapper added above makes html the root, so the walk steps one level down to
			// reach the XML content.
			if ("html".equals(root.localName))
			{
				root = root.getFirstChild();
			}

			handleRoot(root);
		}
	}

	private void handleRoot(XmlNode root)
	{
		// Not implemented.
	}

	private String stripExcelTags(String xmlWithHead)
	{
		String result = xmlWithHead;
		// A bare "<=" would be read as the start of a tag, so it is escaped; conditional-comment
		// openers and closers become a SkipEle start and end pair.
		result = CharRepeater.replace(result, "<=", "&lt;=");
		result = CharRepeater.replace(result, "<br>", "\n");
		result = CharRepeater.replace(result, "<![if excel]>", "<SkipEle>");
		result = CharRepeater.replace(result, "<![if gte mso 9]>", "<SkipEle>");
		result = CharRepeater.replace(result, "<![endif]>", "</SkipEle>");
		return result;
	}

	private String wrapInHtml(String xmlWithHead)
	{
		StringBuilder teHtml = new StringBuilder();
		teHtml.append("<html>").append(xmlWithHead).append("</html>");
		String fragment1 = StringUtils.asString(teHtml);
		return fragment1;
	}
}
