package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

class CssColorParser {
	/**
	 * <summary> Parses a CSS color representation and converts it to a Color instance.
	 * Supported formats include: Hexadecimal (#rgb, #rgba, #rrggbb, #rrggbbaa),
	 * rgb(r,g,b) / rgba(r,g,b,a) (r, g, b in the range 0-255, a in the range 0-1) and
	 * hsl(h,s,l) / hsla(h,s,l,a) (h in degrees, s and l percentages, a in the range 0-1).
	 * Other values are passed to Color.fromName.
	 * Note: a null, empty or 'none' value returns the transparent color; a value that
	 * cannot be parsed returns black.</summary>
	 * <param name="colorString">String representation of color.</param>
	 * <value>Returns the Color object.</value>
	 */
	public static Color parse(String colorString) {
		// Handle none/transparent
		if (colorString == null || com.aspose.diagram.CharRepeater.areEqual(colorString.trim(), "")
				|| "none".equals(colorString.trim().toLowerCase())) {
			return Color.getTransparent();
		}

		// The later checks use this trimmed, lowercased copy, so "#FFF" and "RGB(...)" are
		// accepted.
		String c = colorString.trim().toLowerCase();

		try {
			// Hexadecimal format
			if (c.startsWith("#")) {
				// Length includes the '#'. Any other length gives black.
				switch (c.length()) {
					case 4: // #rgb
						return parseHex3(c);
					case 5: // #rgba
						return parseHex4(c);
					case 7: // #rrggbb
						return parseHex6(c);
					case 9: // #rrggbbaa
						return parseHex8(c);
					default:
						return Color.getBlack();
				}
			}

			// RGB/RGBA format: rgb(r,g,b) or rgba(r,g,b,a)
			if (c.startsWith("rgb")) {
				ArrayList numbers = extractNumbers(c);
				// With fewer than three numbers, the value falls through to the hsl check and then
				// Color.fromName.
				if (numbers.size() >= 3) {
					int r = com.aspose.diagram.codec.IntFormatter.parseInt((String) numbers.get(0));
					int g = com.aspose.diagram.codec.IntFormatter.parseInt((String) numbers.get(1));
					int b = com.aspose.diagram.codec.IntFormatter.parseInt((String) numbers.get(2));
					int a = 255;
					if (numbers.size() >= 4) {
						float alpha_float = (float) com.aspose.diagram.codec.IntFormatter.parseDouble((String) numbers.get(3));

						// Scale alpha from 0-1 to 0-255
						a = (int) (alpha_float * 255f);
					}
					// Channels are clamped, so 300 becomes 255 and -5 becomes 0.
					return Color.fromArgb(clampByte(a), clampByte(r), clampByte(g), clampByte(b));
				}
			}

			// HSL/HSLA format: hsl(h,s,l) or hsla(h,s,l,a)
			if (c.startsWith("hsl")) {
				ArrayList numbers = extractNumbers(c);
				if (numbers.size() >= 3) {
					// Hue goes from degrees to 0 to 1, so 120 gives about 0.333. The percent sign
					// is stripped from s and l, so "50%" gives 0.5.
					float h = (float) com.aspose.diagram.codec.IntFormatter.parseDouble((String) numbers.get(0)) / 360f;
					float s = (float) com.aspose.diagram.codec.IntFormatter
							.parseDouble(com.aspose.diagram.CharRepeater.replace((String) numbers.get(1), "%", "")) / 100f;
					float l = (float) com.aspose.diagram.codec.IntFormatter
							.parseDouble(com.aspose.diagram.CharRepeater.replace((String) numbers.get(2), "%", "")) / 100f;
					float alpha = 1f;
					if (numbers.size() >= 4) {
						alpha = (float) com.aspose.diagram.codec.IntFormatter.parseDouble((String) numbers.get(3));
					}
					// Convert HSL to RGB
					Color rgb = hslToColor(h, s, l);
					// Alpha is scaled by 255 and truncated, so 0.5 gives 127.
					return Color.fromArgb(clampByte((int)(alpha * 255f)), rgb.getR() & 0xFF, rgb.getG() & 0xFF,
							rgb.getB() & 0xFF);
				}
			}

			// Any other text is treated as a color name. Any exception during parsing returns
			// black.
			return Color.fromName(c);
		} catch (Exception ex) {
			// Return black as fallback for invalid formats
			return Color.getBlack();
		}
	}

	/**
	 * <summary> Parses #rgb format (3 hex digits).</summary>
	 */
	private static Color parseHex3(String hex) {
		// Each digit is doubled, so "#f80" reads as ff, 88 and 00.
		int r = com.aspose.diagram.runtime.system.NumberParser.parse(
				Character.toString(hex.charAt(1)) + hex.charAt(1), 515);
		int g = com.aspose.diagram.runtime.system.NumberParser.parse(
				Character.toString(hex.charAt(2)) + hex.charAt(2), 515);
		int b = com.aspose.diagram.runtime.system.NumberParser.parse(
				Character.toString(hex.charAt(3)) + hex.charAt(3), 515);
		return Color.fromArgb(255, clampByte(r), clampByte(g), clampByte(b));
	}

	/**
	 * <summary> Parses #rgba format (4 hex digits).</summary>
	 */
	private static Color parseHex4(String hex) {
		// Alpha is the fourth digit, so "#f808" gives an alpha of 88.
		int a = com.aspose.diagram.runtime.system.NumberParser.parse(
				Character.toString(hex.charAt(4)) + hex.charAt(4), 515);
		int r = com.aspose.diagram.runtime.system.NumberParser.parse(
				Character.toString(hex.charAt(1)) + hex.charAt(1), 515);
		int g = com.aspose.diagram.runtime.system.NumberParser.parse(
				Character.toString(hex.charAt(2)) + hex.charAt(2), 515);
		int b = com.aspose.diagram.runtime.system.NumberParser.parse(
				Character.toString(hex.charAt(3)) + hex.charAt(3), 515);
		return Color.fromArgb(clampByte(a), clampByte(r), clampByte(g), clampByte(b));
	}

	/**
	 * <summary> Parses #rrggbb format (6 hex digits).</summary>
	 */
	private static Color parseHex6(String hex) {
		// Reads pairs at 1 to 3, 3 to 5 and 5 to 7, so "#ff8000" gives ff, 80 and 00.
		int r = com.aspose.diagram.runtime.system.NumberParser.parse(hex.substring(1, 3),
				515);
		int g = com.aspose.diagram.runtime.system.NumberParser.parse(hex.substring(3, 5),
				515);
		int b = com.aspose.diagram.runtime.system.NumberParser.parse(hex.substring(5, 7),
				515);
		return Color.fromArgb(255, clampByte(r), clampByte(g), clampByte(b));
	}

	/**
	 * <summary> Parses #rrggbbaa format (8 hex digits).</summary>
	 */
	private static Color parseHex8(String hex) {
		int r = com.aspose.diagram.runtime.system.NumberParser.parse(hex.substring(1, 3),
				515);
		int g = com.aspose.diagram.runtime.system.NumberParser.parse(hex.substring(3, 5),
				515);
		int b = com.aspose.diagram.runtime.system.NumberParser.parse(hex.substring(5, 7),
				515);
		// Alpha is the last pair, although fromArgb takes it first.
		int a = com.aspose.diagram.runtime.system.NumberParser.parse(hex.substring(7, 9),
				515);
		return Color.fromArgb(clampByte(a), clampByte(r), clampByte(g), clampByte(b));
	}

	/**
	 * <summary> Extracts numbers from color function strings (e.g., rgba(255, 128, 0, 0.5) -> [255, 128, 0, 0.5]).</summary>
	 */
	private static ArrayList extractNumbers(String value) {
		ArrayList result = new ArrayList();
		// Matches an optional sign, digits, an optional fraction and an optional percent sign.
		// "hsl(120, 50%, 25%)" gives 120, 50% and 25%. The function name itself holds no digits.
		String pattern = "[-+]?\\d*\\.?\\d+%?";
		Iterator iterator = com.aspose.diagram.text.regex.Regex
				.matches(value, pattern, 0).iterator();
		while (iterator.hasNext()) {
			com.aspose.diagram.text.regex.Match match =
					(com.aspose.diagram.text.regex.Match) iterator.next();
			result.add(match.getValue());
		}
		return result;
	}

	/**
	 * <summary> Clamps a value to byte range [0, 255].</summary>
	 */
	private static int clampByte(int value) {
		if (value < 0)
			return 0;
		if (value > 255)
			return 255;
		return value;
	}

	/**
	 * <summary> Converts HSL color to RGB Color.</summary>
	 */
	private static Color hslToColor(float h, float s, float l) {
		float r = 0f, g = 0f, b = 0f;

		// Zero saturation gives a gray with all three channels equal to l.
		if (s == 0f) {
			// Achromatic
			r = g = b = l;
		} else {
			// For l 0.25 and s 0.5, q is 0.375 and p is 0.125.
			float q = l < 0.5f ? l * (1f + s) : l + s - l * s;
			float p = 2f * l - q;
			r = hueToChannel(p, q, h + 1f / 3f);
			g = hueToChannel(p, q, h);
			b = hueToChannel(p, q, h - 1f / 3f);
		}

		return Color.fromArgb(clampByte((int)(r * 255f)),
				clampByte((int)(g * 255f)),
				clampByte((int)(b * 255f)));
	}

	/**
	 * <summary> Helper for HSL to RGB conversion.</summary>
	 */
	private static float hueToChannel(float p, float q, float t) {
		// One wrap is enough for h in 0 to 1 shifted by a third.
		if (t < 0f)
			t += 1f;
		if (t > 1f)
			t -= 1f;
		if (t < 1f / 6f)
			return p + (q - p) * 6f * t;
		if (t < 1f / 2f)
			return q;
		if (t < 2f / 3f)
			return p + (q - p) * (2f / 3f - t) * 6f;
		return p;
	}
}
