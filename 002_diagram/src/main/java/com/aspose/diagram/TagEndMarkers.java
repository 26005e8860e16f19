package com.aspose.diagram;

import com.aspose.diagram.internal.system.StringBuilderHelper;

/**
 * The end tags MarkupReader.readUntilTag and skipUntilTag look for, without their leading '<' and
 * in lower case.
 */
class TagEndMarkers
{
	static final char[] STYLE_END = "/style>".toCharArray();

	static final char[] SKIP_END = "/script>".toCharArray();

	static final char[] SVG_END = "/svg>".toCharArray();

	/**
	 * The marker of a revealed conditional block; HtmlReader appends "<![endif]" back after
	 * reading up to it.
	 */
	static final char[] CONDITIONAL_END = "![endif]".toCharArray();

	private TagEndMarkers()
	{
	}

	/**
	 * The body of a style element read with its end tag removed: trimmed, and without the
	 * "<!--" and "-->" that often hide it from old browsers.
	 */
	static String extractContent(StringBuilder sb)
	{
		String text = StringBuilderHelper.asString(sb).trim();
		if (text.startsWith("<!--"))
		{
			text = text.substring(4);
		}
		if (text.endsWith("-->"))
		{
			text = text.substring(0, text.length() - 3);
		}
		return text.trim();
	}
}
