package com.aspose.diagram;

import java.text.Bidi;

/**
 * Resolves the embedding level of each character of a paragraph with the Unicode bidirectional
 * algorithm (java.text.Bidi): even levels run left to right, odd levels right to left.
 */
class BidiLevelResolver
{
	private final char[] text;
	private final int start;
	private final int length;
	private final boolean leftToRight;

	/**
	 * direction 1 makes the paragraph left to right, any other value right to left.
	 */
	BidiLevelResolver(char[] text, int start, int length, byte direction)
	{
		this.text = text;
		this.start = start;
		this.length = length;
		this.leftToRight = direction == 1;
	}

	/**
	 * The level of each of the characters, in text order.
	 */
	byte[] resolve()
	{
		Bidi bidi = new Bidi(text, start, null, 0, length,
				leftToRight ? Bidi.DIRECTION_LEFT_TO_RIGHT : Bidi.DIRECTION_RIGHT_TO_LEFT);
		byte[] levels = new byte[length];
		for (int i = 0; i < length; i++)
		{
			levels[i] = (byte) bidi.getLevelAt(i);
		}
		return levels;
	}
}
