package com.aspose.diagram;

/**
 * Codes of the SVG path commands, as SvgPath reads them: odd for the absolute letter, even
 * for the relative one - M m 1 2, L l 3 4, H h 5 6, V v 7 8, Z z 9 10, C c 11 12, S s 13 14,
 * Q q 15 16, T t 17 18, A a 19 20.
 */
class PathCommandType
{
	private static final String LETTERS = "MmLlHhVvZzCcSsQqTtAa";

	/**
	 * The code of a one-letter command, or 0 for anything else.
	 */
	public static int fromLetter(String letter)
	{
		if (letter == null || letter.length() != 1)
		{
			return 0;
		}
		return LETTERS.indexOf(letter.charAt(0)) + 1;
	}
}
