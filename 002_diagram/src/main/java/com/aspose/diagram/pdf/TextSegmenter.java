/*
 * Splits a string into IndexRange entries, one per character. Each surrogate pair instead becomes
 * a single entry that holds its combined code point at the pair's first index. One shared instance
 * is built once and returned by getInstance.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.text.regex.Match;
import com.aspose.diagram.text.regex.Regex;

import java.util.ArrayList;

public class TextSegmenter {

	private Regex regex;

	private boolean surrogatesSupported = false;

	private static final TextSegmenter INSTANCE = new TextSegmenter();

	private TextSegmenter() {
		try
		{
			// The character class runs from the pair D800 DC00 to DBFF DFFF. If the regex engine
			// rejects the pattern, segment falls back to one entry per char.
			this.regex = new Regex("[\uD800\uDC00-\uDBFF\uDFFF]");
			this.surrogatesSupported = true;
		}
		catch (Exception e)
		{
			this.surrogatesSupported = false;
		}
	}

	public IndexRange[] segment(String value) {
		if (value == null || value.length() == 0)
			return new IndexRange[0];

		int currentPosition = 0;

		// Temporary
		ArrayList output = new ArrayList();

		if (this.surrogatesSupported)
		{
			for (Match m : (Iterable<Match>) this.regex.matches(value))
			{
				// Append characters before the surrogate pair.
				for (int i = currentPosition; i < m.getIndex(); i++)
				{
					CollectionUtils.addAndGetIndex(output, new IndexRange(value.charAt(i), i));
				}

				// For D83D DE00: 0xDE00 - 0xDC00 = 0x200, and (0xD83D - 0xD800) * 0x400 = 0xF400.
				// Adding 0x10000 gives 0x1F600.
				int codePoint = m.getValue().charAt(1) - 0xDC00 + ((m.getValue().charAt(0) - 0xD800) * 0x400) + 0x10000;

				// Append surrogate character.
				CollectionUtils.addAndGetIndex(output, new IndexRange(codePoint, m.getIndex()));
				// Scanning resumes after both halves of the pair, so the low surrogate gets no
				// entry of its own.
				currentPosition = m.getIndex() + 2;
			}
		}

		// Append any remaining characters.
		for (int i = currentPosition; i < value.length(); i++)
		{
			CollectionUtils.addAndGetIndex(output, new IndexRange(value.charAt(i), i));
		}

		// Convert
		
		IndexRange[] ranges = new IndexRange[output.size()];
		
		for (int i = 0; i < output.size(); i++)
		{
			ranges[i] = (IndexRange) output.get(i);
		}

		return ranges;
	}

	public static TextSegmenter getInstance() {
		return INSTANCE;
	}

}
