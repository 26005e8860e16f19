package com.aspose.diagram;

import java.nio.charset.StandardCharsets;

/**
 * The bytes of a string of ActiveX control data: one byte a character when every character fits
 * in one (a compressed string), else two bytes a character (UTF-16LE). The caller tells the two
 * apart by comparing the byte count with the character count.
 */
class TextEncoder
{
	static byte[] encode(String value)
	{
		for (int i = 0; i < value.length(); i++)
		{
			if (value.charAt(i) > 0xFF)
				return value.getBytes(StandardCharsets.UTF_16LE);
		}
		return value.getBytes(StandardCharsets.ISO_8859_1);
	}
}
