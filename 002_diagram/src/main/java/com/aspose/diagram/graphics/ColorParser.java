package com.aspose.diagram.graphics;

import com.aspose.diagram.Color;

import java.util.Hashtable;

/**
 * Parses color specifications from strings. Supports hex color values of the
 * format #RRGGBB or #RGB, and named colors
 * 
 */
public class ColorParser {
	/**
	 * Lookups are case-sensitive: "Blue" is not found, while "Background" is registered with a
	 * capital B.
	 */
	static Hashtable<String, Color> namedColors = new Hashtable<String, Color>();
	static {

		namedColors.put("aqua", Color.fromArgb(0, 0xff, 0xff));
		namedColors.put("black", Color.fromArgb(0, 0, 0));
		namedColors.put("Background", Color.fromArgb(0, 0, 0));
		namedColors.put("blue", Color.fromArgb(0, 0, 0xff));
		namedColors.put("fuchsia", Color.fromArgb(0xff, 0, 0xff));
		namedColors.put("gray", Color.fromArgb(0x80, 0x80, 0x80));
		namedColors.put("green", Color.fromArgb(0, 0x80, 0));
		namedColors.put("lime", Color.fromArgb(0, 0xff, 0));
		namedColors.put("maroon", Color.fromArgb(0x80, 0, 0));
		namedColors.put("navy", Color.fromArgb(0, 0, 0x80));
		namedColors.put("olive", Color.fromArgb(0x80, 0x80, 0));
		namedColors.put("purple", Color.fromArgb(0x80, 0, 0x80));
		namedColors.put("red", Color.fromArgb(0xff, 0, 0));
		namedColors.put("silver", Color.fromArgb(0xc0, 0xc0, 0xc0));
		namedColors.put("teal", Color.fromArgb(0, 0x80, 0x80));
		namedColors.put("white", Color.fromArgb(0xff, 0xff, 0xff));
		namedColors.put("yellow", Color.fromArgb(0xff, 0xff, 0));
		namedColors.put("lightblue", Color.fromArgb(0xAD, 0xD8, 0xE6));
	}

	/**
	 * Converts the specified color to a standard "#RRGGBB"-format hex string
	 */
	public static String toHexString(Color color) {
		if (color == null)
			return null;
		return formatRgb(color.getR(), color.getG(), color.getB());
	}

	/**
	 * Valid for 0 to 15 only and gives uppercase digits: 10 gives 'A', 15 gives 'F'.
	 */
	static char toHexDigit(int nibble) {
		return (char) ((nibble > 9) ? ('A' + (nibble - 10))
				: ('0' + nibble));
	}

	/**
	 * Each channel becomes two uppercase hex digits from its high and low nibble, e.g. (255, 128,
	 * 0) gives "#FF8000". Only the low 8 bits of each channel count.
	 */
	static String formatRgb(int red, int green, int blue) {
		char[] digits = new char[] { '#',

		toHexDigit((red >> 4) & 0xf), toHexDigit((red) & 0xf),

		toHexDigit((green >> 4) & 0xf), toHexDigit((green) & 0xf),

		toHexDigit((blue >> 4) & 0xf), toHexDigit((blue) & 0xf), };
		return new String(digits);
	}

	/**
	 * Parses the string specified as a color
	 * 
	 * @param s
	 *            String to parse
	 * @return Specified color
	 */
	public static Color parse(String s) {
		// Strings without a leading '#' are looked up by name, and unknown names give null.
		if (s == null)
			return null;
		if (s.startsWith("#"))
			return parseHex(s);
		else
			return namedColors.get(s);

	}

	/**
	 * Converts an RGB integer (low byte is red, then green, then blue) to a
	 * color
	 * 
	 * @param i
	 *            Color value to convert
	 * @return The resultant color
	 */
	public static Color fromRgb(int i) {
		// Byte order is the reverse of #RRGGBB: 0x0000FF is red 255, green 0, blue 0. Bits above
		// 23 are ignored.
		return Color.fromArgb(i & 255, (i >> 8) & 255,
				(i >> 16) & 255);
	}

	/**
	 * Converts an RGB color to an integer (low byte is red, then green, then
	 * blue). Note that the alpha value is NOT encoded in this integer, so
	 * a translation is lossy
	 * 
	 * @param c
	 *            Color to convert
	 * @return An RGB value representing the color
	 */
	public static int toRgbInt(Color c) {
		// Inverse of fromRgb for channels 0 to 255, e.g. red 1, green 0, blue 2 gives 0x020001.
		return c.getR() | (c.getG() << 8) | (c.getB() << 16);
	}

	/**
	 * Parses a hex color string with the format #RRGGBB and creates a
	 * corresponding color
	 * 
	 * @param s
	 *            String to parse
	 * @return Resultant color
	 */
	private static Color parseHex(String s) {
		try {
			// Expand the short #RGB form to #RRGGBB
			if (s.length() == 4) {
				// The short form assumes '#' at index 0, e.g. "#1a3" becomes "#11aa33".
				StringBuffer newValue = new StringBuffer();
				newValue.append(s.charAt(0));
				newValue.append(s.charAt(1));
				newValue.append(s.charAt(1));
				newValue.append(s.charAt(2));
				newValue.append(s.charAt(2));
				newValue.append(s.charAt(3));
				newValue.append(s.charAt(3));
				s = newValue.toString();
			}

			int offset = 0;
			if (s.startsWith("#"))
				offset = 1;
			return Color.fromArgb(Integer.parseInt(
					s.substring(offset, offset + 2), 16), Integer.parseInt(
					s.substring(offset + 2, offset + 4), 16),
					Integer.parseInt(s.substring(offset + 4), 16));
		} catch (Exception ex) {
			// Any malformed string, such as "#12" or "#zzzzzz", yields white instead of an
			// exception.
			return Color.fromArgb(255, 255, 255);
		}
	}
}
