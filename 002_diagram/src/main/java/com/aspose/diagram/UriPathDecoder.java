package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.lang.text.regex.RegexPattern;

class UriPathDecoder
{
	private static final RegexPattern HEX_COLOR_PATTERN = new RegexPattern("(^#[0-9a-fA-F]{1,8})");

	public static String decodeFileUrl(String url)
	{
		return CharRepeater.replace(
				CharRepeater.replace(CharRepeater.replace(url, "%20", " "), "%26", "&"), "file:///", "");
	}
}
