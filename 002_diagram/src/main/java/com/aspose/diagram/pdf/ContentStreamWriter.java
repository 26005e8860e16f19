/*
 * Writes PDF content-stream syntax to a DiagramModel stream. Every text method ends in
 * writeString, which emits one byte per character, and every number goes through formatFloat.
 * Bytes meant for a literal string go through writeEscapedByte instead, so the delimiters and
 * carriage return inside them are escaped. Tokens, lines, arrays and matrices are built from these
 * calls, with single spaces between items and CR LF after lines.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * Provides convenience methods to write objects to a content stream 
 * according to PDF syntax specification.
 */
public class ContentStreamWriter
{
    private DiagramModel stream;

    public ContentStreamWriter(DiagramModel stream)
    {
        // The stream is checked only here; every later call assumes it is set.
        if (stream == null) throw new IllegalArgumentException("stream");
        this.stream = stream;
    }

    public void writeByte(byte value) throws Exception
    {
        stream.writeByte(value);
    }

    public void writeString(String text) throws Exception
    {
        // Each char is cast to byte, which keeps only its low 8 bits. Characters up to U+00FF come
        // out unchanged; U+0141, for example, is written as the single byte 0x41.
        for(int i = 0; i < text.length(); i++)
        {
        	stream.writeByte((byte) text.charAt(i));
        }
    }

    public void writeFormatted(String pattern, String arg0) throws Exception
    {
        writeString(com.aspose.diagram.CharRepeater.format(pattern, new Object[] { arg0 }));
    }

    public void writeFormatted3(String pattern, String arg0, String arg1) throws Exception
    {
        writeString(com.aspose.diagram.CharRepeater.format(pattern, new Object[] { arg0, arg1 }));
    }

    public void writeBytes(byte[] array, int offset, int count) throws Exception
    {
        stream.write(array, offset, count);
    }

    public void writeToken(String token) throws Exception
    {
        writeString(token);
        writeSpace();
    }

    public void writeSpace() throws Exception { writeString(" "); }

    public void writeFloat(float value) throws Exception
    {
        writeString(formatFloat(value));
    }

    public void writeNewline() throws Exception { writeString("\r\n"); }

    public void writeLine(String text) throws Exception
    {
        writeString(text);
        writeNewline();
    }

    public void writeLineFormatted(String format, String arg1) throws Exception
    {
        writeLine(com.aspose.diagram.CharRepeater.format(format, new Object[] { arg1 }));
    }

    public void writeLineFormatted3(String format, String arg1, String arg2) throws Exception
    {
        writeLine(com.aspose.diagram.CharRepeater.format(format, new Object[] { arg1, arg2 }));
    }

    public void writeShort(int value) throws Exception
    {
        // The high byte goes out first (big-endian) and each byte is escaped on its own. For
        // example, 0x0128 writes 0x01 and then '(' as the two bytes "\(".
        writeEscapedByte((byte)(value >> 8));
        writeEscapedByte((byte)value);
    }

    public void writeEscapedByte(byte b) throws Exception
    {
        // Parentheses and backslash would end or change a PDF literal string, so each is prefixed
        // with a backslash. A raw CR would be read as an end-of-line, so it is written as the
        // octal escape \015.
        switch (b)
        {
            case '(':
            case ')':
            case '\\':
                writeByte((byte) '\\');
                writeByte(b);
                break;
            case '\r':
                writeString("\\015");
                break;
            default:
                writeByte(b);
                break;
        }
    }

    public void writeArray(float[] floats) throws Exception
    {
        writeString("[");
        for (int i = 0; i < floats.length; i++)
        {
            writeFloat(floats[i]);

            // A space goes only between elements, so two values give "[a b]" and an empty array
            // gives "[]".
            if (i < floats.length - 1) writeSpace();
        }

        writeString("]");
    }

    public void writeMatrix(AffineMatrix matrix) throws Exception
    {
        // The six values go out in the order PDF expects for a matrix operand (a b c d e f), with
        // single spaces between them and none after the last.
        writeFloat(matrix.getM11());
        writeSpace();
        writeFloat(matrix.getM12());
        writeSpace();
        writeFloat(matrix.getM21());
        writeSpace();
        writeFloat(matrix.getM22());
        writeSpace();
        writeFloat(matrix.getDx());
        writeSpace();
        writeFloat(matrix.getDy());
    }

    public static String formatColor(DrawColor color)
    {
        // Each 0-255 channel is scaled to 0-1, so red 255 becomes 1 and 0 stays 0. Alpha is not
        // written.
        return com.aspose.diagram.CharRepeater.format("{0} {1} {2}", formatFloat(color.getRed() / 255.0f), formatFloat(color.getGreen() / 255.0f), formatFloat(color.getBlue() / 255.0f));
    }

    public static String formatFloat(float value)
    {
        return com.aspose.diagram.codec.IntFormatter.formatDouble(value, 8);
    }

    public static int tileCount(float width, float height)
    {
        // The larger absolute dimension is divided by 2.359224E06, truncated, and then one is
        // added. Any size below that divisor gives 1. A width of 5E06 gives (int)2.12 + 1 = 3.
        return (int)(Math.max(Math.abs(width), Math.abs(height)) / 2.359224E06) + 1;
    }
}
