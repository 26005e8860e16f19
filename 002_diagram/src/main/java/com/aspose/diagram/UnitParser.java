/*
 * Parses length strings such as "12px" or "50%" into points, converts them to pixels at the screen
 * DPI, and offers small helpers for characters, joined strings and URIs. parseLength scans the
 * string into a number part and a unit part, then maps the unit through the UNITS index to a
 * conversion. toPixels builds on parseLength, and both reach getDefaultDpi, which measures the DPI
 * on a throwaway image on each call. Failure is signalled by the value -100000 rather than by an
 * exception.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.lookup.PerfectHashIndex;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.StringHelper;
import com.aspose.diagram.graphics.RasterImage;
import com.aspose.diagram.graphics.RenderContext;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.TextDiagramModel;
import com.aspose.diagram.text.regex.Regex;

class UnitParser
{
	/** separator characters
	 */
	private static char[] SEPARATORS =
	{
		'\'', '='
	};


	/// <summary>matches one or more letters followed by one or more digits.</summary>
	static Regex UNIT_PATTERN = new Regex("^[a-zA-Z]{1,}\\d{1,}$");


	/// <summary>The units recognised by parseLength, in lookup order.</summary>
	private static final PerfectHashIndex UNITS = new PerfectHashIndex("pt", "px", "in", "cm",
		"mm", "%", "rem", "em", "vh", "vmax", "vmin");

	/**
	 * Both conditions must hold, the "data:image" prefix and "base64" anywhere, so
	 * "data:image/png,abc" gives false.
	 */
	static boolean isBase64ImageUri(String content)
	{
		if (StringHelper.isNullOrEmpty(content)) return false;
		if (content.startsWith("data:image") && content.indexOf("base64") > -1) return true;
		return false;
	}

	static String extractText(DiagramModel model) throws Exception
	{
		if (model == null || !(model instanceof TextDiagramModel)) return null;

		return ((TextDiagramModel)model).getText();
	}

	/**
	 * Decode the provided character.
	 * 
	 * @param c a character.
	 * @return the converted character.
	 */
	public static char decodeChar(int c)
	{
		// Only the codes 151 and 150 change, to 8212 and 8211; every other code, 95 included, is
		// returned unchanged as a char.
		switch (c)
		{
			case 151:
				return (char)8212;
			case 150:
				return (char)8211;
			case (char)95:
				return (char)95;
			default:
				return (char)c;
		}
	}

	/**
	 * Check to see if the character is a valid whitespace.
	 * 
	 * @param c a character.
	 * @return true if the character is a valid whitespace.
	 */
	public static boolean isWhitespace(char c)
	{
		// Besides space, tab, newline and carriage return, the codes 160, 133 and 12288 also count
		// as whitespace.
		switch (c)
		{
			case 160:
			case (char)12288:
			case '\t':
			case '\n':
			case (char)133:
			case '\r':
			case ' ':
				return true;
			default:
				return false;
		}
	}

	/**
	 * Reads the DPI from a render context on a 1x1 image, disposing the context before releasing
	 * the image; any exception gives 96.
	 */
	private static int getDefaultDpi()
	{
		try
		{
			RasterImage i = new RasterImage(1, 1);
			int dpi;
			try
			{
				RenderContext ctx = RenderContext.createFor(i);
				try
				{
					dpi = (int)ctx.getDpi();
				}
				finally
				{
					if (ctx != null)
					{
						ctx.dispose();
					}
				}
			}
			finally
			{
				if (i != null)
				{
					i.releaseImage();
				}
			}
			return dpi;
		}
		catch (Exception e)
		{
			// fall back to 96 dpi
			return 96;
		}
	}

	public static double toPixels(double n, String unit, int axis)
	{
		double value = parseLength(n, unit, axis);
		// Only positive lengths are scaled; the -100000 failure value and zero pass through
		// unchanged.
		return value > 0 ? UnitConverter.scaleToInt(value, (double)getDefaultDpi()) : value;
	}

	public static double parseLength(double n, String unit, int axis)
	{
		// The failure value is returned for null or empty input, for unparsable text, and for
		// units with no case in the switch below.
		double result = -100000;

		if (StringHelper.isNullOrEmpty(unit)) return result;

		StringBuilder strBuilder = new StringBuilder();
		char[] u = unit.toCharArray();
		String newValue = null;
		String newUnit = null;

		int i = 0;
		int len = u.length;

		boolean isLetter = false;
		boolean decimalAllowed = true;

		// skip a leading quote
		if (u[0] == '\'')
		{
			// Skipping the first character and shortening len also drops the last one, so "'12pt'"
			// is read as "12pt"; a lone quote returns the failure value.
			i++;
			len--;
			if (i > len) return result;
		}

		// Digits and at most one '.' build the number, and letters build the unit: for "12px",
		// newValue becomes "12" when 'p' arrives, and "px" is left in the builder.
		for (; i < len; i++)
		{
			if (Character.isLetter(u[i]))
			{
				if (!isLetter && newValue == null && strBuilder.length() != 0)
				{
					newValue = StringBuilderHelper.asString(strBuilder);
					strBuilder = new StringBuilder();
				}

				isLetter = true;
				strBuilder.append(u[i]);
			}
			else if (Character.isDigit(u[i]))
			{
				// A digit after the unit ends the scan, so "12px3" is read as "12px".
				if (newValue != null)
				{
					break;
				}
				else
				{
					strBuilder.append(u[i]);
				}
			}
			else if (u[i] == '.')
			{
				if (newValue == null)
				{
					// A second '.' is dropped while the digits go on, so "1.2.5" becomes "1.25".
					if (decimalAllowed)
					{
						strBuilder.append(u[i]);
						decimalAllowed = false;
					}
				}
				else
				{
					break;
				}
			}
			else if (u[i] == '%')
			{
				// '%' closes the number and sets the unit directly; nulling the builder keeps the
				// step after the loop from overwriting that unit.
				if (newValue == null)
				{
					newValue = StringBuilderHelper.asString(strBuilder);
					strBuilder = null;
					newUnit = "%";
				}

				break;
			}
			else if (u[i] == ';')
			{
				continue;
			}
			else if (u[i] == '/')
			{
				break;
			}
			else
			{
				// Any other character, such as a space, discards the builder, so "12px " loses
				// "px" and gives the failure value.
				strBuilder = null;
				break;
			}
		}

		if (strBuilder != null && strBuilder.length() > 0)
		{
			if (newValue == null)
			{
				// Text that never switched from digits to letters is either all number or all
				// unit, and its first character decides which.
				if (Character.isDigit(strBuilder.charAt(0)))
				{
					newValue = StringBuilderHelper.asString(strBuilder);
				}
				else
				{
					newUnit = StringBuilderHelper.asString(strBuilder);
				}
			}
			else
			{
				newUnit = StringBuilderHelper.asString(strBuilder);
			}
		}

		if (StringHelper.isNullOrEmpty(newValue))
		{
			if (StringHelper.isNullOrEmpty(newUnit))
			{
				return result;
			}
			else if (axis == 0)
			{
				// A unit with no number is taken as a keyword whose SizeKeywords factor scales n,
				// but only on axis 0.
				result = n * SizeKeywords.getFactor(newUnit);
			}
			else if (axis != 1)
			{
				return result;
			}
		}
		else if (StringHelper.isNullOrEmpty(newUnit))
		{
			if (newValue.length() == 1 && newValue.charAt(0) == '.')
			{
				return result;
			}
		}
		else
		{
			double v = IntFormatter.parseDouble(newValue);

			// The indexes follow the order of UNITS; vh, vmax and vmin have no case and leave the
			// failure value.
			switch (UNITS.indexOf(newUnit.toLowerCase()))
			{
				case 0: // pt
					result = v;
					break;
				case 1: // px
					result = UnitConverter.divideToPoints(v, getDefaultDpi());
					break;
				case 2: // in
					result = UnitConverter.inchesToPoints(v);
					break;
				case 3: // cm
					result = UnitConverter.inchesToPoints(UnitConverter.cmToInches(v));
					break;
				case 4: // mm
					result = UnitConverter.inchesToPoints(UnitConverter.mmToInches(v));
					break;
				case 5: // percentage
					// A percentage is relative to n, so "50%" with n 200 gives 100.
					result = (n * (v / 100));
					break;
				case 6: // rem
				case 7: // em
				{
					double scaled = (n * v);

					// on axis 0 a factor above 1 is only accepted while the size stays within 24
					if (axis == 0 && v > 1)
					{
						if (scaled <= 24)
						{
							result = scaled;
						}
					}
					else
					{
						result = scaled;
					}
					break;
				}
			}
		}

		return result;
	}

	public static String join(String[] values, char delimiter)
	{
		// A single element is returned untrimmed; otherwise every element is trimmed, so {"a ", "
		// b"} with ',' gives "a,b".
		if (null == values) return "";

		int len = values.length;

		if (len == 0) return "";

		if (len == 1) return values[0];

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < len - 1; i++)
		{
			sb.append(values[i].trim());
			sb.append(delimiter);
		}

		sb.append(values[len - 1].trim());

		return StringBuilderHelper.asString(sb);
	}

	static boolean isRelativeUri(String content)
	{
		// Any string without "://" counts as relative, and a null argument throws
		// NullPointerException.
		return !content.contains("://");
	}
}
