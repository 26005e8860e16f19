/*
 * Holds static helpers for the PDF writer: byte-order and hex conversion, integer rounding, stream
 * copying and padding over DiagramModel, culture-invariant number parsing and formatting, and text
 * checks. Most methods stand alone, with a few chains. roundUpToMultiple builds on divideRoundUp,
 * and padStreamTo builds on both. tryParseDouble parses only what isNumber accepts first.
 * readAllBytes copies through copyStream, and loadNoImageBytes combines loadNoImageStream with
 * readAllBytes. The class keeps no mutable state; emptyBytes is one zero-length array handed to
 * every caller.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.internal.system.ByteFormatter;
import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.runtime.system.LongConverter;
import com.aspose.diagram.MathHelper;
import com.aspose.diagram.runtime.system.NumberParser;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.core.ConstantStrings;
import com.aspose.diagram.codec.FallbackFonts;
import com.aspose.diagram.codec.StringUtil;

public class ByteUtil
{
	private final static char[] listSeparator = new char[] { ';' };
	
	private final static char[] pairSeparator = new char[] { ',' };
	
	private final static char[] hexDigits = new char[] { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69,
			70 };
	
	/**
	 * Handed out by getEmptyBytes as the same instance each time; having zero length, it holds
	 * nothing callers could change.
	 */
	private static final byte[] emptyBytes = new byte[0];
	
	public static long reverseBytes64(final long value)
	{
		return ((value & 255L & 255L) << 24) | (((value & 4294967295L) & 65280L) << 8)
				| (((value & 4294967295L) & 16711680L) >> 8) | (((value & 4294967295L) & 4278190080L) >> 24);
	}
	
	/**
	 * Swaps the two low bytes and ignores any bits above 16, e.g. 0x1234 gives 0x3412.
	 */
	public static int reverseBytes16(int value)
	{
		return ((value & 65535 & 255) << 8) | (((value & 65535) & 65280) >> 8);
	}
	
	/**
	 * Stores the lowest byte first, e.g. 0x01020304 at offset 0 gives 04 03 02 01; output must
	 * have room for offset+3.
	 */
	public static void writeInt32LE(int value, byte[] output, final int offset)
	{
		for (int i = 0; i < 4; i++)
		{
			output[offset + i] = (byte) (value);
			value = (value >> 8);
		}
	}
	
	public static boolean isOdd(long value)
	{
		return (value & 1L) != 0L;
	}
	
	/**
	 * Integer ceiling for positive inputs, e.g. 10 and 4 give quotient 2 with remainder 2, so 3; a
	 * zero denominator throws ArithmeticException from the long division.
	 */
	public static int divideRoundUp(final long numerator, int denominator)
	{
		final long result = numerator / denominator;
		if (numerator % denominator != 0L)
		{
			return (int) (result + 1L);
		}
		else
		{
			return (int) result;
		}
	}
	
	/**
	 * E.g. 10 to a multiple of 4: divideRoundUp gives 3, times 4 is 12.
	 */
	public static int roundUpToMultiple(final long num, final int multiple)
	{
		return divideRoundUp(num, multiple) * multiple;
	}
	
	
	
	/**
	 * Rounds the current position up to a multiple of length, e.g. position 10 with length 4 gives
	 * 12. It grows the stream only if it is shorter than that, then seeks there, so later writes
	 * start aligned.
	 */
	public static void padStreamTo(DiagramModel stream, final int length) throws Exception
	{
		final int finalLength = roundUpToMultiple(stream.position(), length);
		if (stream.length() < finalLength)
		{
			stream.setLength(finalLength);
		}
		stream.seek(finalLength);
	}
	
	/**
	 * Reads numBytes from the current position and then seeks back, so the caller can look ahead
	 * without moving the stream.
	 */
	public static byte[] readPadded(DiagramModel stream, final int numBytes) throws Exception
	{
		final long streamPos = stream.position();
		final byte[] result = new byte[(int) numBytes];
		stream.read(result, 0, result.length);
		stream.seek(streamPos);
		return result;
	}
	
	/**
	 * Copies from each stream's current position until read returns zero or less; neither stream
	 * is rewound afterwards.
	 */
	public static void copyStream(DiagramModel srcStream, DiagramModel dstStream) throws Exception
	{
		if (srcStream == null)
		{
			throw new IllegalArgumentException("srcStream");
		}
		if (dstStream == null)
		{
			throw new IllegalArgumentException("dstStream");
		}
		int bytesRead;
		final byte[] buffer = new byte[4096];
        while ((bytesRead = srcStream.read(buffer, 0, buffer.length)) > 0)
        {
            dstStream.write(buffer, 0, bytesRead);
        }
	}
	
	/**
	 * Unlike copyStream, this skips the null checks. After copying it seeks dstStream to 0 and
	 * returns srcStream to the position it had before the copy.
	 */
	public static void copyStreamAndRewind(DiagramModel srcStream, DiagramModel dstStream) throws Exception
	{
		final long origPos = srcStream.position();
		int bytesRead;
		final byte[] buffer = new byte[4096];
        while ((bytesRead = srcStream.read(buffer, 0, buffer.length)) > 0)
        {
            dstStream.write(buffer, 0, bytesRead);
        }
		
		dstStream.seek(0L, 0);
		srcStream.seek(origPos, 0);
	}
	
	/**
	 * An existing ByteArrayStream comes back as the same instance with nothing copied. Any other
	 * stream is copied from its current position into a new buffer sized to its length.
	 */
	public static ByteArrayStream toBufferedStream(DiagramModel stream) throws Exception
	{
		final ByteArrayStream result = stream instanceof ByteArrayStream ? (ByteArrayStream) stream : new ByteArrayStream((int) stream.length());
		
		if (result != stream)
		{
			copyStream(stream, result);
		}
		
		return result;
	}
	
	/**
	 * The returned array is the one given to dstStream, so its contents depend on the copy writing
	 * into that array. srcStream is read from offset 0 whatever its prior position.
	 */
	public static byte[] readAllBytes(DiagramModel srcStream) throws Exception
	{
		if (srcStream == null)
		{
			throw new IllegalArgumentException("srcStream");
		}
		
		final byte[] buffer = new byte[(int)srcStream.length()];
		
        
        final ByteArrayStream dstStream = new ByteArrayStream(buffer);
        try
        {
        	srcStream.seek(0L);
    		ByteUtil.copyStream(srcStream, dstStream);
    		
        	return buffer;
        }
        finally
        {
        	if (dstStream != null)
        	{
        		dstStream.close();
        	}
		}
	}
	
	public static DiagramModel loadNoImageStream() throws Exception
	{
		return FallbackFonts.findFontResource("Aspose.Diagram.NoImage.png");
	}
	
	/**
	 * The finally block closes the resource stream even when reading it throws.
	 */
	public static byte[] loadNoImageBytes() throws Exception
	{
		final DiagramModel stream = loadNoImageStream();
		try
		{
			return ByteUtil.readAllBytes(stream);
		}
		finally
		{
			if (stream != null)
			{
				stream.close();
			}
		}
	}
	
	
	
	public static boolean isNotEmpty(final String value)
	{
		return value != null && value.length() > 0;
	}
	
	public static void requireNotEmpty(final String value, final String parameterName)
	{
		if (!isNotEmpty(value))
		{
			throw new IllegalArgumentException("The argument cannot be null or empty string.\\r\\nParameter name: \"" + parameterName);
		}
	}
	
	public static int toIntRounded(final double value)
	{
		return (int) MathHelper.round(value);
	}
	
	
	
	/**
	 * With ignoreCase, both sides are upper-cased using the default locale before the search. An
	 * empty value always matches, since indexOf of an empty string is 0.
	 */
	public static boolean containsText(String text, String value, final boolean ignoreCase)
	{
		if (ignoreCase)
		{
			text = text.toUpperCase();
			value = value.toUpperCase();
		}
		
		return text.indexOf(value) >= 0;
	}
	
	/**
	 * Whether every character of the text is ASCII (below 128); true for an empty text.
	 */
	public static boolean isAsciiText(final String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			if (text.charAt(i) >= 128)
				return false;
		}
		return true;
	}
	
	public static boolean isHexDigit(final char c)
	{
		return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f');
	}
	
	/**
	 * An empty string returns true, because the loop finds nothing to reject.
	 */
	public static boolean isHexString(final String value)
	{
		for (int i = 0; i < value.length(); i++)
		{
			if (!isHexDigit(value.charAt(i)))
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * With invert, bytes are read backwards from index+length-1 down to index. For example, bytes
	 * 0x12 and 0x34 with invert give "3412", and without it "1234".
	 */
	public static String toHex(final byte[] bytes, int index, final int length, final boolean invert)
	{
		final StringBuilder result = new StringBuilder(length * 2);
		final int sign = invert ? -1 : 1;
		if (invert)
		{
			index += length - 1;
		}
		for (int i = 0; i < length; i++)
		{
			result.append(byteToHexChars(bytes[index]));
			index += sign;
		}
		return StringBuilderHelper.toText(result);
	}
	
	/**
	 * Masking with 255 first stops sign extension, so a negative byte such as -1 yields nibble
	 * indexes 15 and 15. The high nibble comes first.
	 */
	public static char[] byteToHexChars(final byte value)
	{
		final int num1 = (value & 255 & 240) >> 4 & 15;
		final int num2 = value & 255 & 15;
		final char val1 = hexDigits[num1];
		final char val2 = hexDigits[num2];
		char[] result = new char[2];
		result[0] = val1;
		result[1] = val2;
		
		return result;
		
	}
	
	public static String toHexString(final byte[] bytes)
	{
		return toHex(bytes, 0, bytes.length, false);
	}
	
	public static boolean sameText(final String x, final String y)
	{
		return StringUtil.equalsIgnoreCase(x, y);
	}
	
	/**
	 * Matches when the X and Y values agree within delta, either directly or with one point's X
	 * and Y swapped.
	 */
	public static boolean isSameRectangle(final PointF rect1, final PointF rect2, final double delta)
	{
		if (Math.abs(rect1.getX() - rect2.getX()) <= delta && Math.abs(rect1.getY() - rect2.getY()) <= delta)
		{
			return true;
		}
		
		if (Math.abs(rect1.getX() - rect2.getY()) <= delta && Math.abs(rect1.getY() - rect2.getX()) <= delta)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Besides NaN and the infinities, plus or minus Double.MAX_VALUE also count as not finite
	 * here.
	 */
	public static boolean isFinite(final double value)
	{
		
		return (value != Double.MAX_VALUE) && (value != -Double.MAX_VALUE) && !Double.isNaN(value) && !Double.isInfinite(value);
	}
	
	public static double parseDouble(final String value)
	{
		return NumberParser.parse(value, CultureInfo.invariant());
	}
	
	/**
	 * result is an out-parameter of at least one element. The string must pass isNumber first, and
	 * its commas become dots before invariant parsing. Any rejection or parser exception leaves
	 * NaN in result[0] and returns false.
	 */
	public static boolean tryParseDouble(final String value, double[] result)
	{
		double parsedValue = Double.NaN;
		final CultureInfo provider = CultureInfo.invariant();
		// number style flags passed to the parser
		final int style = 164;
		
		try
		{
			if (isNumber(value))
			{
				parsedValue = NumberParser.parse(CharRepeater.replace(value.trim(), ",", "."), style, provider);
				result[0] = parsedValue;
				
				return true;
			}
			else
			{
				result[0] = parsedValue;
				return false;
			}
		}
		catch (final Exception exception)
		{
			result[0] = Double.NaN;
			return false;
			
		}
	}
	
	
	// Accepts digits with an optional leading sign, one decimal separator, one exponent
	// and group separators followed by three digits before any decimal separator.
	public static boolean isNumber(final String numberString)
	{
		
		// Decimal and group separators come from the current culture, while '.' is always accepted
		// as a decimal point.
		if (numberString == null || "".equals(numberString))
		{
			return false;
		}
		
		int counterPoint = 0;
		int counterE = 0;
		boolean counterNumber = false;
		
		String numberTemp = numberString.trim();
		
		int index = 0;
		
		if (numberTemp.length() == 0)
		{
			return false;
		}
		
		// Traces: "-.5" passes with sign at 0, one point, then a digit. "1e5" passes, because the
		// 'e' case checks the next character and then skips it with the extra index++.
		int ca = CultureInfo.current().numberFormat().decimalSeparator().charAt(0);
		
		while (index < numberTemp.length())
		{
			if (numberTemp.charAt(index) >= '0' && numberTemp.charAt(index) <= '9')
			{
				counterNumber = true;
			}
			else if (numberTemp.charAt(index) == ca || numberTemp.charAt(index) == '.')
			{
				counterPoint++;
				if (counterPoint > 1)
				{
					return false;
				}
				if (numberTemp.length() == 1)
				{
					return false;
				}
			}
			else
			{
				switch (numberTemp.charAt(index))
				{
				case '-':
				case '+':
					if (index != 0 || numberTemp.length() == 1)
					{
						return false;
					}
					break;
				case 'e':
				case 'E':
					if (numberTemp.length() == 1)
					{
						return false;
					}
					else if (index == 0)
					{
						return false;
					}
					if (index + 1 < numberTemp.length())
					{
						switch (numberTemp.charAt(index + 1))
						{
						case '+':
						case '-':
							if (index + 2 >= numberTemp.length())
							{
								return false;
							}
							if (!Character.isDigit(numberTemp.charAt(index + 2)))
							{
								return false;
							}
							break;
						
						
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							break;
						default:
							return false;
						}
					}
					else
					{
						return false;
					}
					counterE++;
					if (counterE > 1)
					{
						return false;
					}
					index++;
					
					break;
				
				default:
					if (counterPoint != 0)
					{
						return false;
					}
					
					// A group separator is allowed only before any decimal point and must be
					// followed by exactly three digits, which index += 3 then skips. For example,
					// "1,234.5" passes when ',' is the culture's group separator.
					if (numberTemp.charAt(index) == CultureInfo.current().numberFormat().groupSeparator().charAt(0))
					{
						if ((index + 3) >= numberTemp.length())
						{
							return false;
						}
						for (int j = 0; j < 3; j++)
						{
							if (!Character.isDigit(numberTemp.charAt(index + 1 + j)))
							{
								return false;
							}
						}
						index += 3;
					}
					else
					{
						return false;
					}
					break;
				}
			}
			index++;
		}
		// Separators and an exponent alone are not enough; at least one digit must have been seen.
		return counterNumber;
	}
	
	/**
	 * Only the ASCII digits 0 to 9, unlike the Character.isDigit checks in isNumber.
	 */
	public static boolean isDigit(final char value)
	{
		return value >= '0' && value <= '9';
	}

	/**
	 * True when the text is not empty and every character is a digit 0 to 9.
	 */
	public static boolean isDigits(final String value)
	{
		if (value == null || value.length() == 0)
		{
			return false;
		}
		for (int i = 0; i < value.length(); i++)
		{
			if (!isDigit(value.charAt(i)))
			{
				return false;
			}
		}
		return true;
	}
	
	public static byte[] readBytesAligned(final RecordSource record)
	{
		// The reversals happen in place in the array getBytes returns, and that same array is
		// returned.
		final byte[] guidBytes = record.getBytes();
		// reverse the byte order of the leading 4-, 2- and 2-byte fields
		ByteConverter.reverseRange(guidBytes, 0, 4);
		ByteConverter.reverseRange(guidBytes, 4, 2);
		ByteConverter.reverseRange(guidBytes, 6, 2);
		return guidBytes;
	}
	
	public static boolean isGuid(final String candidate)
	{
		// Only a 36-character string that splits on '-' into exactly five groups gets the
		// per-character check.
		if (!CharRepeater.isNullOrEmpty(candidate) && 36 == candidate.length())
		{
			final String[] split = CharRepeater.split(candidate, '-');
			if (5 != split.length)
			{
				return false;
			}
			
			for (int i = 0; i < split.length; i++)
			{
				for (int j = 0; j < split[i].length(); j++)
				{
					final char c = split[i].charAt(j);
					if (!(c >= '0' && c <= '9') && !(c >= 'A' && c <= 'Z') && !(c >= 'a' && c <= 'z'))
					{
						return false;
					}
				}
			}
			
			return true;
		}
		
		return false;
	}
	
	
	public static String formatByte(final byte value)
	{
		return ByteFormatter.format(value);
	}
	
	public static String formatLong(final long value)
	{
		return LongConverter.format(value, CultureInfo.invariant());
	}
	
	public static String formatInt(final int value)
	{
		return IntFormatter.format(value, CultureInfo.invariant());
	}
	
	/**
	 * Invariant culture, so output does not change with the current culture, as is also true for
	 * formatLong and formatInt.
	 */
	public static String formatDouble(final double value)
	{
		return NumberParser.format(value, CultureInfo.invariant());
	}
	
	
	public static String getProductName()
	{
		return ConstantStrings.tertiaryText;
	}
	
	/**
	 * Joins the product name and ConstantStrings.secondaryText as "<name> v<secondary>".
	 */
	public static String getProductNameVersion()
	{
		return ConstantStrings.tertiaryText + " v" + ConstantStrings.secondaryText;
	}

	public static byte[] getEmptyBytes() {
		return emptyBytes;
	}
}
