package com.aspose.diagram;

import java.util.ArrayList;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.text.regex.Regex;

/**
 * Parses a style string into a list of attribute/value pairs.
 */
class PairStringParser {
	private ArrayList pairs = new ArrayList();

	private int pos;
	private String input;

	/** Get the parsed name/value pairs. */
	public ArrayList getPairs() {
		return pairs;
	}

	/** is this a tab or line break character? */
	private boolean isWhitespace(char c) {
		// Only tab, LF and CR are skipped here; spaces stay and are removed later by trim.
		return "\t\n\r".indexOf(c) != -1;
	}

	/** skip any tabs and line breaks */
	private void skipWhitespace() {
		while (!isAtEnd()) {
			if (!isWhitespace(currentChar())) {
				break;
			}
			pos++;
		}
	}

	/** are we at the end of the input */
	private boolean isAtEnd() {
		return pos >= input.length();
	}

	/** do the parse */
	public ArrayList parse() {
		// Remove all embedded &quot; into nothing.
		input = CharRepeater.replace(input, "&quot;", "");

		String name = "";
		String value = "";

		Regex lineFmt = new Regex("\\n");

		// keep parsing as long as there's input
		while (!isAtEnd()) {
			name = readName();
			value = readValue();
			// The inner loop stops at the first pair with a blank name or value. The outer loop
			// then resumes reading, so a blank pair is skipped rather than ending the parse.
			while (true) {
				// read name/value pairs until one is blank
				if ((name.equals("")) || (value.equals("")))
					break;

				// Line breaks inside a value are joined with spaces, e.g. "a\nb" becomes "a b".
				if (lineFmt.isMatch(value)) {
					String[] arr = lineFmt.split(value);
					value = UnitParser.join(arr, ' ');
				}

				addPair(name, value);
				// read the next name/value pair
				name = readName();
				value = readValue();
			}
		}

		return getPairs();
	}

	/** read a name from the input */
	public String readName() {
		StringBuilder name = new StringBuilder();

		// start after any whitespace
		skipWhitespace();

		// continue while we're still inside the input
		while (!isAtEnd()) {
			// if the current character is a colon, we're done with the name
			// portion
			if (currentChar() == ':') {
				pos++;
				break;
			}

			if (currentChar() == ';') {
				// A ';' before any ':' rewinds over the trimmed name and returns a blank name.
				// Those characters are then read again as a value, e.g. "abc;" gives name "" and
				// value "abc", and the pair is dropped.
				pos -= StringBuilderHelper.asString(name).trim().length();
				return "";
			}

			// append the current character to the name
			name.append(currentChar());
			pos++;
		}

		// skip whitespace following the name
		skipWhitespace();

		// return the trimmed name
		return StringBuilderHelper.asString(name).trim();
	}

	/** read a value from the input */
	public String readValue() {
		StringBuilder value = new StringBuilder();

		// start after any whitespace
		skipWhitespace();

		// continue as long as we're still inside the input
		while (!isAtEnd()) {
			// if the current character is a single quote, read until the next
			// single quote
			if (currentChar() == '\'') {
				pos++;
				// charAt returns 0 past the end, so an unterminated quote stops at end of input.
				char ch = currentChar();
				while (ch != '\'') {
					value.append(ch);
					pos++;
					ch = currentChar();
					if (ch == 0) {
						// reached the end of the input before the next quote,
						// end now
						break;
					}
				}
				// Only the closing quote is consumed. Any text between it and the next ';' is read
				// as the start of the next name.
				pos++;
				break;
				// if the current character is a semicolon, we're done with the
				// value
			} else if (currentChar() == ';') {
				pos++;
				break;
			}

			// append the current character to the value
			value.append(currentChar());
			pos++;
		}

		// return the trimmed value
		return StringBuilderHelper.asString(value).trim();
	}

	/** add an attribute/value pair to the list */
	public void addPair(String name, String value) {
		NameValuePair pair = new NameValuePair(name, value);
		pairs.add(pair);
	}

	/** return the character at the current position in the input */
	private char currentChar() {
		return charAt(0);
	}

	/** return the character at input position + offset */
	private char charAt(int offset) {
		if ((pos + offset) < input.length())
			return input.charAt(pos + offset);
		else
			return 0;
	}

	/** set the string value to parse */
	public void setInput(String _input) {
		// One pair of enclosing single quotes is stripped, e.g. "'a:b'" becomes "a:b".
		if (_input.startsWith("'") && _input.endsWith("'")) {
			input = _input.substring(1, 1 + (_input.length() - 2));
		} else {
			input = _input;
		}
	}
}
