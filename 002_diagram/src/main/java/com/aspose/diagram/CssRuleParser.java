package com.aspose.diagram;

import java.util.ArrayList;

/**
 * Splits a style sheet into its rules. Each rule is a NameValuePair of the selector text and the
 * declaration text between the braces, both trimmed. Comments are dropped; the rules inside a
 * block at-rule such as @media are listed as rules of their own.
 */
class CssRuleParser
{
	private final ArrayList rules = new ArrayList();

	void parse(String text)
	{
		if (text == null)
		{
			return;
		}
		this.parseBlock(stripComments(text));
	}

	ArrayList getRules()
	{
		return this.rules;
	}

	private void parseBlock(String text)
	{
		int pos = 0;
		int length = text.length();
		while (pos < length)
		{
			int open = text.indexOf('{', pos);
			if (open < 0)
			{
				return;
			}
			String selector = text.substring(pos, open).trim();
			// Statements without a block (@import, @charset) end at ';' and are skipped.
			int semicolon = selector.lastIndexOf(';');
			if (semicolon >= 0)
			{
				selector = selector.substring(semicolon + 1).trim();
			}
			int close = findClose(text, open);
			String body = text.substring(open + 1, close).trim();
			if (selector.startsWith("@") && body.indexOf('{') >= 0)
			{
				this.parseBlock(body);
			}
			else if (selector.length() > 0)
			{
				this.rules.add(new NameValuePair(selector, body));
			}
			pos = close + 1;
		}
	}

	/**
	 * The index of the brace that closes the one at open, or the text length when it is missing.
	 */
	private static int findClose(String text, int open)
	{
		int level = 0;
		for (int i = open; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '{')
			{
				level++;
			}
			else if (c == '}')
			{
				level--;
				if (level == 0)
				{
					return i;
				}
			}
		}
		return text.length();
	}

	private static String stripComments(String text)
	{
		StringBuilder sb = new StringBuilder(text.length());
		int pos = 0;
		while (pos < text.length())
		{
			int start = text.indexOf("/*", pos);
			if (start < 0)
			{
				sb.append(text, pos, text.length());
				break;
			}
			sb.append(text, pos, start);
			int end = text.indexOf("*/", start + 2);
			if (end < 0)
			{
				break;
			}
			pos = end + 2;
		}
		return sb.toString();
	}
}
