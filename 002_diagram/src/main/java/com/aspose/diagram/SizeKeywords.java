package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * The CSS font-size keywords and their factors relative to the inherited size.
 */
class SizeKeywords
{
	private static final PerfectHashIndex KEYWORDS = new PerfectHashIndex("xx-small", "x-small",
		"small", "medium", "large", "x-large", "xx-large", "smaller", "larger");

	private static final double[] FACTORS = { 3.0 / 5, 3.0 / 4, 8.0 / 9, 1.0, 6.0 / 5, 3.0 / 2,
		2.0, 1 / 1.2, 1.2 };

	private SizeKeywords()
	{
	}

	/**
	 * The factor of the keyword (case ignored); any other word keeps the size (1).
	 */
	static double getFactor(String keyword)
	{
		int index = KEYWORDS.indexOf(keyword.toLowerCase());
		if (index < 0 || index >= FACTORS.length)
		{
			return 1.0;
		}
		return FACTORS[index];
	}
}
