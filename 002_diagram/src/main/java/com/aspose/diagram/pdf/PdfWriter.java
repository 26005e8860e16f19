/*
 * Writes PDF syntax as single bytes to a DiagramModel stream: names, numbers, arrays, matrices,
 * dictionary delimiters and text strings. Every string goes out through writeString, which keeps
 * only the low byte of each char. writeNameValue writes "name value " and skips null or empty
 * values; the array and matrix writers write the name without that check. Setting an encryptor
 * switches text output from parenthesized literal strings to hex strings of bytes passed through
 * PdfEncryptor.compress.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.DateTime;
import com.aspose.diagram.Encoding;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.codec.StringUtil;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * Convenience writer for PDF primitive objects.
 */
public class PdfWriter {
    private DiagramModel stream;
    /**
     * The encryptor is null unless setEncryptor is called, and it is checked on each text write,
     * so switching it affects only later writes.
     */
    private PdfEncryptor encryptor;

    public PdfWriter(DiagramModel stream) {
        // A null stream is rejected here instead of failing on the first write.
        if (stream == null) {
            throw new IllegalArgumentException("stream");
        }
        this.stream = stream;
    }

    public DiagramModel getStream() {
        return stream;
    }

    /**
     * Flush stream contents
     */
    public void flush() throws Exception {
        stream.flush();
    }

    /**
     * Goes through IntFormatter.formatDouble with argument 8, a different path from the
     * appendFloat helper used by the named-value writers.
     */
    public static String formatFloat(float value) {
        return IntFormatter.formatDouble(value, 8);
    }

    public void writeFloat(float value) throws Exception {
        writeString(formatFloat(value));
    }

    public void writeByte(byte value) throws Exception {
        stream.writeByte(value);
    }

    public void writeFormatted(String format, String args) throws Exception {
        String s = CharRepeater.format(format, new Object[]{args});
        writeString(s);
    }

    public void writeString(String value) throws Exception {
        for (int i = 0; i < value.length(); i++) {
            // The cast drops the high byte of each char, so text outside 0-255 is not preserved;
            // writeHexString writes two bytes per char instead.
            stream.writeByte((byte) value.charAt(i));
        }
    }

    private static String booleanToString(boolean value) {
        return value ? "true" : "false";
    }

    public void writeNamedBoolean(String name, boolean value) throws Exception {
        // Produces the name, a space, true or false, and a trailing space.
        writeNameValue(name, booleanToString(value));
    }

    public void writeNamedBooleanArray(String name, boolean[] value) throws Exception {
        writeString(name);
        writeSpace();
        writeBooleanArray(value);
    }

    public void writeNamedIntArray(String name, int[] value) throws Exception {
        writeString(name);
        writeSpace();
        writeIntArray(value);
    }

    public void writeNamedDate(String name, DateTime value) throws Exception {
        // DateTime.MIN_VALUE means no date, and then nothing is written, not even the name.
        if (DateTime.areEqual(value, DateTime.MIN_VALUE)) {
            return;
        }
        // The date is written as a text string prefixed with "D:" and routed through the escaping
        // branch, because isUnicode is true.
        writeNamedText(name, CharRepeater.format("D:{0}", new Object[]{IntFormatter.formatDate(value)}), true);
    }

    public void writeNamedFloatArray(String name, float[] value) throws Exception {
        writeString(name);
        writeSpace();
        writeFloatArray(value);
    }

    /**
     * Items are separated by single spaces with none after the last, and an empty array writes
     * "[]"; writeFloatArray and writeIntArray use the same layout.
     */
    public void writeBooleanArray(boolean[] value) throws Exception {
        writeString("[");

        for (int i = 0; i < value.length; i++) {
            writeString(PdfWriter.booleanToString(value[i]));
            if (i < value.length - 1) {
                writeSpace();
            }
        }

        writeString("]");
    }

    public void writeFloatArray(float[] value) throws Exception {
        writeString("[");

        for (int i = 0; i < value.length; i++) {
            writeFloat(value[i]);
            if (i < value.length - 1) writeSpace();
        }

        writeString("]");
    }

    public void writeIntArray(int[] value) throws Exception {
        writeString("[");

        for (int i = 0; i < value.length; i++) {
            writeString(IntFormatter.formatInt(value[i]));
            if (i < value.length - 1) writeSpace();
        }

        writeString("]");
    }

    public void writeBytes(byte[] bytes, int offset, int count) throws Exception {
        stream.writeBytes(bytes, offset, count);
    }

    public void writeNamedHexString(String name, String hexString) throws Exception {
        // An empty string writes nothing, and the name is followed directly by the string with no
        // space.
        if (!ByteUtil.isNotEmpty(hexString)) {
            return;
        }
        writeString(name);
        writeHexString(hexString);
    }

    public void writeNamedText(String name, String text, boolean isUnicode) throws Exception {
        if (!ByteUtil.isNotEmpty(text)) {
            return;
        }
        writeString(name);

        // With an encryptor, the ASCII bytes of the text are compressed and written as <hex>.
        // Without one, the text goes out in parentheses and is escaped only when isUnicode is
        // true.
        if (encryptor != null) {
            byte[] bytes = new byte[text.length()];
            Encoding.getASCII().getBytes(text, 0, text.length(), bytes, 0);

            // don't write BOM
            bytes = encryptor.compress(bytes);
            writeString("<");
            {
                writeString(ByteUtil.toHexString(bytes));
            }
            writeString(">");
        } else {
            writeString("(");
            {
                if (isUnicode) {
                    writeEscapedText(text);
                } else {
                    writeString(text);
                }
            }
            writeString(")");
        }
    }

    public void writeStringWithSpace(String value) throws Exception {
        writeString(value);
        writeString(" ");
    }

    public void writeSpace() throws Exception {
        writeString(" ");
    }

    public void writeNewline() throws Exception {
        writeString("\r\n");
    }

    public void writeRawByte(byte value) throws Exception {
        stream.writeByte(value);
    }

    /**
     * Writes the text as UTF-16BE with a byte order mark, hex encoded when an encryptor is set.
     */
    public void writeHexString(String text) throws Exception {
        if (encryptor != null) {
            // Two bytes for the byte order mark plus two per char, so "A" yields FE FF 00 41
            // before compression.
            byte[] bytes = new byte[2 + text.length() * 2];
            bytes[0] = (byte) 0xFE;
            bytes[1] = (byte) 0xFF;

            Encoding.getBigEndianUnicode().getBytes(text, 0, text.length(), bytes, 2);

            bytes = encryptor.compress(bytes);
            writeString("<");
            {
                writeString(ByteUtil.toHexString(bytes));
            }
            writeString(">");
        } else {
            writeString("(");
            {
                // Without an encryptor, the same UTF-16BE bytes are written as a literal string,
                // each one escaped by writeEscapedByte.
                writeRawByte((byte) 0xFE);
                writeRawByte((byte) 0xFF);
                for (int i = 0; i < text.length(); i++) {
                    writeUInt16(text.charAt(i));
                }
            }
            writeString(")");
        }
    }

    public void writeLine(String value) throws Exception {
        writeString(value);
        writeNewline();
    }

    public void writeLineFormatted(String format, String args) throws Exception {
        String s = CharRepeater.format(format, new Object[]{args});
        writeLine(s);
    }

    public void setEncryptor(PdfEncryptor encryptor) {
        this.encryptor = encryptor;
    }

    /**
     * Writes only the << and >> delimiters; the caller writes the entries between them.
     */
    public void beginDictionary() throws Exception {
        writeString("<<");
    }

    public void endDictionary() throws Exception {
        writeString(">>");
    }

    public void writeNamedMatrix(String name, AffineMatrix value) throws Exception {
        writeString(name);
        writeSpace();
        writeString("[");
        {
            writeMatrix(value);
        }
        writeString("]");
    }

    /**
     * Writes six numbers in the order m11 m12 m21 m22 dx dy, space separated and without brackets;
     * writeNamedMatrix adds the brackets.
     */
    public void writeMatrix(AffineMatrix value) throws Exception {
        writeFloat(value.getM11());
        writeSpace();
        writeFloat(value.getM12());
        writeSpace();
        writeFloat(value.getM21());
        writeSpace();
        writeFloat(value.getM22());
        writeSpace();
        writeFloat(value.getDx());
        writeSpace();
        writeFloat(value.getDy());
    }

    public void writeNameValue(String name, String value) throws Exception {
        // A null or empty value suppresses the name as well; otherwise the output is name, space,
        // value, space.
        if (value == null || CharRepeater.isEqual(value, "")) {
            return;
        }

        writeString(name);
        writeString(" ");
        writeString(value);
        writeString(" ");
    }

    public void writeNamedRectangle(String name, RectangleF value) throws Exception {
        StringBuilder sb = new StringBuilder(64);
        appendRectangle(value, sb);
        // The value is the bracketed four-number array built by appendRectangle.
        writeNameValue(name, StringUtil.fromBuilder(sb));
    }

    public void writeNamedInt(String name, int value) throws Exception {
        writeNameValue(name, IntConverter.toString(value));
    }

    public void writeNamedFloat(String name, float value) throws Exception {
        StringBuilder sb = new StringBuilder(16);

        appendFloat(value, sb);
        writeNameValue(name, StringUtil.fromBuilder(sb));
    }

    /**
     * Writes the characters as single bytes, escaping CR, parentheses and backslash.
     */
    public void writeEscapedText(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            writeEscapedByte((byte) text.charAt(i));
        }
    }

    /**
     * Writes the high byte first and escapes each byte, so 0x0028 produces 00, then a backslash
     * and 28.
     */
    public void writeUInt16(int c) throws Exception {
        writeEscapedByte((byte) (c >> 8));
        writeEscapedByte((byte) (c));
    }

    public void writeEscapedByte(byte c) throws Exception {
        switch (c) {
        // Only these four bytes are escaped; line feeds and bytes above 127 are written unchanged.
        case 13:
            writeString("\\015");
            break;
        case 40:
        case 41:
        case 92:
            writeByte((byte) 92); // prefix with a backslash
            writeByte(c);
            break;
        default:
            writeByte(c);
            break;
        }
    }

    /**
     * Appends the point's coordinates separated by a space.
     */
    public static void appendPoint(PointF point, StringBuilder sb) {
        appendFloat(point.getX(), sb);
        sb.append(' ');
        appendFloat(point.getY(), sb);
    }

    /**
     * Appends the rectangle as a PDF array of left, top, right and bottom.
     */
    public static void appendRectangle(RectangleF rect, StringBuilder sb) {
        sb.append('[');

        appendFloat(rect.getLeft(), sb);
        sb.append(' ');

        appendFloat(rect.getTop(), sb);
        sb.append(' ');

        appendFloat(rect.getRight(), sb);
        sb.append(' ');

        appendFloat(rect.getBottom(), sb);
        sb.append(']');
    }

    /**
     * At the threshold, 0.0005 takes the 6-decimal branch and 0.5 takes the 4-decimal one.
     */
    public static void appendFloat(float value, StringBuilder sb) {
        // values close to zero get more decimals
        IntFormatter.appendFixed(value, Math.abs(value) < 0.001 ? 6 : 4, sb);
    }

    /**
     * Append a PDF compatible string representation of the RGB components of a color
     */
    public static void appendColor(Color color, StringBuilder sb) {
        // Each channel is masked to 0-255 and divided by 255, so 255 gives 1 and 128 gives about
        // 0.502, formatted by appendFloat.
        appendFloat(((float)(color.getR() & 0xFF)) / 255, sb);
        sb.append(' ');
        appendFloat(((float)(color.getG() & 0xFF)) / 255, sb);
        sb.append(' ');
        appendFloat(((float)(color.getB() & 0xFF)) / 255, sb);
    }
}
