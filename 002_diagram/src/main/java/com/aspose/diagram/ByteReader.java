/*
 * Static little-endian helpers. readInt16, readInt32 and readInt64 build values byte by byte, and
 * the many read, to and get aliases forward to them, so each alias behaves exactly like its base.
 * Doubles and currency go through readInt64. The getBytes family writes bytes in the reverse
 * order. Strings are read up to a terminator. The stream methods read counts of bytes, or the
 * header that isVsdHeader checks.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes little-endian values in byte arrays and streams: the integers, doubles,
 * strings, colours, dates and identifiers of the binary drawing records.
 */
public class ByteReader
{
    private static final Charset ANSI = Charset.forName("windows-1252");

    /** The first eight bytes of a compound (OLE) file. */
    private static final byte[] COMPOUND_FILE_SIGNATURE = {
        (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1
    };

    /**
     * Upper bound on the length of the array that readHeader returns.
     */
    private static final int HEADER_SIZE = 512;

    // ---- integers ----

    public static short readInt16(byte[] data, int offset)
    {
        // The low byte comes first, and masking with 0xFF keeps each byte's sign from spreading.
        // For example, bytes 0x34, 0x12 give 0x1234, and 0xFF, 0xFF give -1 after the cast to
        // short.
        return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
    }

    public static short readShort(byte[] data, int offset)
    {
        return readInt16(data, offset);
    }

    public static short readShortAt(byte[] data, int offset)
    {
        return readInt16(data, offset);
    }

    public static short readWord(byte[] data, int offset)
    {
        return readInt16(data, offset);
    }

    public static short readSignedInt16(byte[] data, int offset)
    {
        return readInt16(data, offset);
    }

    public static short toInt16(byte[] data, int offset)
    {
        return readInt16(data, offset);
    }

    /**
     * Reads a 16-bit value; fails when the two bytes run past the end of the data.
     */
    public static short toInt16Checked(byte[] data, int offset)
    {
        // The offset + 2 test also rejects an offset one byte short of the end, for example offset
        // 9 in 10 bytes.
        if (offset < 0 || offset + 2 > data.length)
            throw new IndexOutOfBoundsException("offset " + offset + " of " + data.length + " bytes");
        return readInt16(data, offset);
    }

    public static int readUInt16(byte[] data, int offset)
    {
        // The mask restores the unsigned value: bytes 0xFF, 0xFF read as -1, and -1 & 0xFFFF gives
        // 65535.
        return readInt16(data, offset) & 0xFFFF;
    }

    public static int readUShort(byte[] data, int offset)
    {
        return readUInt16(data, offset);
    }

    public static int toUInt16(byte[] data, int offset)
    {
        return readUInt16(data, offset);
    }

    public static int readInt32(byte[] data, int offset)
    {
        // For example, bytes 0x78, 0x56, 0x34, 0x12 give 0x12345678; a last byte of 0x80 or more
        // makes the int negative.
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8)
                | ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
    }

    public static int readInt(byte[] data, int offset)
    {
        return readInt32(data, offset);
    }

    public static int readIntAt(byte[] data, int offset)
    {
        return readInt32(data, offset);
    }

    public static int toInt32(byte[] data, int offset)
    {
        return readInt32(data, offset);
    }

    public static int getInt32(byte[] data, int offset)
    {
        return readInt32(data, offset);
    }

    public static int readValue(byte[] data, int offset)
    {
        return readInt32(data, offset);
    }

    public static long readInt64(byte[] data, int offset)
    {
        // The low word is masked to 32 bits before the OR. Without the mask, a negative low word
        // such as 0x80000000 would sign-extend and set all the high 32 bits.
        return (readInt32(data, offset) & 0xFFFFFFFFL) | ((long) readInt32(data, offset + 4) << 32);
    }

    public static boolean getBoolean(byte[] data, int offset)
    {
        // Any nonzero byte counts as true, not only 1.
        return data[offset] != 0;
    }

    public static void writeInt32(int value, byte[] data, int offset)
    {
        // Writes the low byte first with unsigned shifts, the exact inverse of readInt32.
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >>> 8);
        data[offset + 2] = (byte) (value >>> 16);
        data[offset + 3] = (byte) (value >>> 24);
    }

    public static void writeValue(int value, byte[] data, int offset)
    {
        writeInt32(value, data, offset);
    }

    // ---- doubles ----

    public static double readDouble(byte[] data, int offset)
    {
        // Reinterprets the eight bytes as IEEE 754 bits, so getBytes(double) and readDouble
        // round-trip, except for NaN, which doubleToLongBits collapses to one bit pattern.
        return Double.longBitsToDouble(readInt64(data, offset));
    }

    public static double toDouble(byte[] data, int offset)
    {
        return readDouble(data, offset);
    }

    public static double getDouble(byte[] data, int offset)
    {
        return readDouble(data, offset);
    }

    public static double readDoubleWithUnit(byte[] data, int offset)
    {
        return readDouble(data, offset);
    }

    /**
     * A currency value: a 64-bit integer that counts ten-thousandths.
     */
    public static double readCurrency(byte[] data, int offset)
    {
        // For example, a stored 123450 gives 12.345. Counts beyond 2^53 ten-thousandths lose
        // precision in the double.
        return readInt64(data, offset) / 10000.0;
    }

    // ---- values to bytes ----

    public static byte[] getBytes(short value)
    {
        return new byte[] { (byte) value, (byte) (value >>> 8) };
    }

    public static byte[] getBytes(int value)
    {
        byte[] b = new byte[4];
        writeInt32(value, b, 0);
        return b;
    }

    public static byte[] getBytes(long value)
    {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++)
            b[i] = (byte) (value >>> (8 * i));
        return b;
    }

    public static byte[] getBytes(double value)
    {
        return getBytes(Double.doubleToLongBits(value));
    }

    public static byte[] getBytes(float value)
    {
        // The float's bits go through the int overload, which gives four bytes, low first.
        return getBytes(Float.floatToIntBits(value));
    }

    public static byte[] getBytes(boolean value)
    {
        return new byte[] { (byte) (value ? 1 : 0) };
    }

    public static byte[] toBytes(short value)
    {
        return getBytes(value);
    }

    public static byte[] toBytes(int value)
    {
        return getBytes(value);
    }

    public static byte[] toBytes(long value)
    {
        return getBytes(value);
    }

    public static byte[] toBytes(double value)
    {
        return getBytes(value);
    }

    public static byte[] toBytes(float value)
    {
        return getBytes(value);
    }

    public static byte[] toBytes(boolean value)
    {
        return getBytes(value);
    }

    /**
     * The UTF-8 bytes of a text, as the XML readers take it.
     */
    public static byte[] toBytes(String value)
    {
        return stringToBytes(value);
    }

    public static byte[] stringToBytes(String value)
    {
        // This encodes UTF-8, while readString decodes UTF-16LE, so the two are not inverses of
        // each other.
        return value.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] doubleToBytes(double value)
    {
        return getBytes(value);
    }

    public static byte[] getDoubleBytes(double value)
    {
        return getBytes(value);
    }

    public static byte[] toDoubleBytes(double value)
    {
        return getBytes(value);
    }

    // ---- strings ----

    /**
     * A UTF-16 (little-endian) string that ends at a zero character or at the end of the data.
     */
    public static String readString(byte[] data, int offset)
    {
        int end = offset;
        // Steps two bytes at a time from offset and stops at a 0x00 0x00 pair on a character
        // boundary. A last lone byte is left out. For example, 'A',0,'B',0,0,0 stops at end 4 and
        // gives "AB".
        while (end + 1 < data.length && (data[end] != 0 || data[end + 1] != 0))
            end += 2;
        if (end > data.length)
            end = data.length;
        return new String(data, offset, Math.max(0, end - offset), StandardCharsets.UTF_16LE);
    }

    public static String readString(byte[] data)
    {
        return readString(data, 0);
    }

    public static String readUnicodeString(byte[] data, int offset)
    {
        return readString(data, offset);
    }

    public static String readWideString(byte[] data, int offset)
    {
        return readString(data, offset);
    }

    public static String readText(byte[] data, int offset)
    {
        return readString(data, offset);
    }

    public static String getString(byte[] data, int offset)
    {
        return readString(data, offset);
    }

    /**
     * A one-byte-per-character (ANSI) string that ends at a zero byte or at the end of the data.
     */
    public static String readAnsiString(byte[] data, int offset)
    {
        int end = offset;
        // Stops at the first zero byte, so 'H','i',0 gives "Hi"; with no zero byte, the string
        // runs to the end of the data.
        while (end < data.length && data[end] != 0)
            end++;
        return new String(data, offset, Math.max(0, end - offset), ANSI);
    }

    public static String readLegacyString(byte[] data, int offset)
    {
        return readAnsiString(data, offset);
    }

    public static String readVersion6String(byte[] data, int offset)
    {
        return readAnsiString(data, offset);
    }

    public static String readStringAt(byte[] data, int offset)
    {
        return readAnsiString(data, offset);
    }

    // ---- colours and dates ----

    /**
     * Red, green and blue at offset, as "#RRGGBB".
     */
    public static String toColor(byte[] data, int offset)
    {
        // The masks make bytes of 0x80 and above print as two hex digits; for example, 255, 0, 128
        // gives "#FF0080".
        return String.format("#%02X%02X%02X", data[offset] & 0xFF, data[offset + 1] & 0xFF, data[offset + 2] & 0xFF);
    }

    public static Color readColor(byte[] data, int offset)
    {
        return Color.fromArgb(data[offset] & 0xFF, data[offset + 1] & 0xFF, data[offset + 2] & 0xFF);
    }

    /**
     * The four record bytes of a "#RRGGBB" colour: red, green, blue and a zero byte. A value that
     * is no such colour gives four zero bytes.
     */
    public static byte[] toColorBytes(String color)
    {
        byte[] b = new byte[4];
        // Only a seven-character value starting with '#' is parsed. Anything else, including null,
        // leaves four zero bytes.
        if (color != null && color.length() == 7 && color.charAt(0) == '#') {
            try {
                // For example, "#FF8000" parses to 0xFF8000, which gives bytes 0xFF, 0x80, 0x00
                // and the untouched fourth zero.
                int rgb = Integer.parseInt(color.substring(1), 16);
                b[0] = (byte) (rgb >> 16);
                b[1] = (byte) (rgb >> 8);
                b[2] = (byte) rgb;
            } catch (NumberFormatException e) {
                return new byte[4];
            }
        }
        return b;
    }

    public static byte[] colorToBytes(String color)
    {
        return toColorBytes(color);
    }

    /**
     * An OLE automation date (days since 30 December 1899) stored as a double.
     */
    public static DateTime toDate(byte[] data, int offset)
    {
        return DateTime.fromOADate(readDouble(data, offset));
    }

    // ---- identifiers and byte runs ----

    /**
     * The sixteen bytes of an identifier that starts at offset.
     */
    public static byte[] readIdentifier(byte[] data, int offset)
    {
        byte[] id = new byte[16];
        // arraycopy throws IndexOutOfBoundsException when fewer than sixteen bytes remain after
        // offset.
        System.arraycopy(data, offset, id, 0, 16);
        return id;
    }

    public static byte[] readIdBytes(byte[] data, int offset)
    {
        return readIdentifier(data, offset);
    }

    public static byte[] readGuidBytes(byte[] data, int offset)
    {
        return readIdentifier(data, offset);
    }

    public static byte[] readBytes(byte[] data, int offset)
    {
        // Despite its name, this always returns exactly sixteen bytes, the same as readIdentifier.
        return readIdentifier(data, offset);
    }

    // ---- streams ----

    /**
     * Reads count bytes (at most four) from the stream as a little-endian integer.
     */
    public static int readValue(DiagramModel stream, int count) throws Exception
    {
        // Bytes are combined from last to first, so the first byte ends up lowest: count 2 with
        // 0x01, 0x02 gives 0x0201. readFully throws EOFException if the stream ends early.
        byte[] b = new byte[count];
        readFully(stream, b);
        int v = 0;
        for (int i = count - 1; i >= 0; i--)
            v = (v << 8) | (b[i] & 0xFF);
        return v;
    }

    public static int readInt32(DiagramModel stream) throws Exception
    {
        return readValue(stream, 4);
    }

    public static void skip(DiagramModel stream, int count) throws Exception
    {
        stream.seek(count, 1);
    }

    /**
     * The first 512 bytes of the stream (fewer when the stream is shorter); the stream is read
     * from its start.
     */
    public static byte[] readHeader(DiagramModel stream) throws Exception
    {
        stream.seek(0, 0);
        // The length is clamped to the stream, so a short stream gives a shorter array. The int
        // cast cannot truncate, because the minimum is at most 512.
        int size = (int) Math.min(HEADER_SIZE, stream.getLength());
        byte[] header = new byte[size];
        int total = 0;
        while (total < size) {
            // A read may return fewer bytes than asked, so the method loops. A count of zero or
            // less ends the loop early, and the rest of the array stays zero.
            int n = stream.read(header, total, size - total);
            if (n <= 0)
                break;
            total += n;
        }
        return header;
    }

    /**
     * True when the header starts with the compound-file signature of a binary drawing.
     */
    public static boolean isVsdHeader(byte[] header)
    {
        // A null header, or one shorter than the signature, is rejected before the loop; after
        // that, every signature byte must match.
        if (header == null || header.length < COMPOUND_FILE_SIGNATURE.length)
            return false;
        for (int i = 0; i < COMPOUND_FILE_SIGNATURE.length; i++) {
            if (header[i] != COMPOUND_FILE_SIGNATURE[i])
                return false;
        }
        return true;
    }

    /**
     * Unlike readHeader, this method treats a stream that ends before the array is full as an
     * error.
     */
    private static void readFully(DiagramModel stream, byte[] b) throws Exception
    {
        int total = 0;
        while (total < b.length) {
            int n = stream.read(b, total, b.length - total);
            if (n <= 0)
                throw new java.io.EOFException();
            total += n;
        }
    }
}
