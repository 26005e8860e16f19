package com.aspose.diagram;

import java.util.HashMap;

/**
 * The style of one VML shape: its id, the base address it was read under, and the lengths of its
 * style attribute in points.
 */
class HtmlStyleParams
{
	private String sourceUrl;
	private String styleName;
	private final HashMap<String, Double> lengths = new HashMap<String, Double>();

	void setSourceUrl(String sourceUrl)
	{
		this.sourceUrl = sourceUrl;
	}

	void setStyleName(String styleName)
	{
		this.styleName = styleName;
	}

	/**
	 * Reads "name:value" pairs separated by ';'. Each value is read as a length
	 * (UnitParser.parseLength); one that cannot be read is stored as defaultValue.
	 */
	void parseStyle(String style, double defaultValue)
	{
		this.lengths.clear();
		if (style == null)
		{
			return;
		}
		for (String item : CharRepeater.split(style, ';'))
		{
			int colon = item.indexOf(':');
			if (colon <= 0)
			{
				continue;
			}
			String key = item.substring(0, colon).trim().toLowerCase();
			String value = item.substring(colon + 1).trim();
			double length = UnitParser.parseLength(0, value, 1);
			if (length == -100000)
			{
				length = defaultValue;
			}
			this.lengths.put(key, length);
		}
	}
}
