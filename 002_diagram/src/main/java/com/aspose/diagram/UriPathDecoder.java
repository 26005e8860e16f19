package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.text.regex.Regex;

class UriPathDecoder
{
	/**
	 * Matches a leading # followed by 1 to 8 hex digits.
	 */
	private static final Regex HEX_COLOR_PATTERN = new Regex("(^#[0-9a-fA-F]{1,8})");

	public static String decodeFileUrl(String url)
	{
		return CharRepeater.replace(
				CharRepeater.replace(CharRepeater.replace(url, "%20", " "), "%26", "&"), "file:///", "");
	}
}
