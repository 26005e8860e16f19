/*
 * Static helpers for StringBuilder text: in-place substring replacement, a String variant built on
 * it, MessageFormat-based appending, and toString wrappers.
 */
package com.aspose.diagram.text;

import java.text.MessageFormat;

public final class StringUtils
{
	public static StringBuilder replaceAll(StringBuilder buff, String oldStr, String newStr)
	{
		// An empty oldStr would match at every index, so it is rejected; a null newStr turns the
		// call into a deletion.
		if (oldStr == null)
			throw new NullPointerException("oldStr");
		else if ("".equals(oldStr))
			throw new IllegalArgumentException("oldStr");

		if (newStr == null)
			newStr = "";

		int oldStrSize = oldStr.length();
		int index = 0;

		// Skipping past the inserted text keeps it from being rescanned, so replacing a with aa in
		// aaa ends as aaaaaa instead of looping.
		while ((index = buff.indexOf(oldStr, index)) >= 0)
		{
			buff.replace(index, index + oldStrSize, newStr);
			index = index + newStr.length();
		}

		return buff;
	}
	
	public static String asString(StringBuilder buff)
	{
		return buff.toString();
	}

	public static String toText(StringBuilder buff)
	{
		return buff.toString();
	}

	/**
	 * s with every occurrence of oldStr replaced by newStr.
	 */
	public static String replace(String s, String oldStr, String newStr)
	{
		return replaceAll(new StringBuilder(s), oldStr, newStr).toString();
	}

	public static StringBuilder appendFormat(StringBuilder buff, String format, Object ... args)
	{
		return buff.append(MessageFormat.format(format, args));
	}
}
