/*
 * Converts primitives to byte arrays and back by passing each call to ByteReader. The alias names
 * (toBytes, shortToBytes, getIntBytes, intToBytes and the rest) all route to the same getBytes
 * overloads, so they give identical bytes. It also converts between bytes and Base64 text,
 * reverses byte ranges in place and reads what is left of a ByteArrayStream.
 */
package com.aspose.diagram.internal.system;

import com.aspose.diagram.ByteReader;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.Base64;

/**
 * Turns values into their little-endian bytes and back, as the binary writers store them.
 */
public class ByteConverter
{
    public static byte[] getBytes(short value)
    {
        return ByteReader.getBytes(value);
    }

    public static byte[] getBytes(char value)
    {
        return ByteReader.getBytes((short) value);
    }

    public static byte[] getBytes(int value)
    {
        return ByteReader.getBytes(value);
    }

    public static byte[] getBytes(long value)
    {
        return ByteReader.getBytes(value);
    }

    public static byte[] getBytes(float value)
    {
        return ByteReader.getBytes(value);
    }

    public static byte[] getBytes(double value)
    {
        return ByteReader.getBytes(value);
    }

    public static byte[] getBytes(boolean value)
    {
        return ByteReader.getBytes(value);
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

    public static byte[] toBytes(float value)
    {
        return getBytes(value);
    }

    public static byte[] toBytes(double value)
    {
        return getBytes(value);
    }

    public static byte[] toBytes(boolean value)
    {
        return getBytes(value);
    }

    /** Reverses the order of count bytes from start, in place. */
    public static void reverseRange(byte[] data, int start, int count)
    {
        // j starts at the last index of the range, and the loop stops when the two indices meet.
        // For start 2 and count 3, only bytes 2 and 4 swap. A count of 0 or 1 leaves the array
        // unchanged.
        for (int i = start, j = start + count - 1; i < j; i++, j--) {
            byte t = data[i];
            data[i] = data[j];
            data[j] = t;
        }
    }

    /** The bytes of Base64 text. */
    public static byte[] toBytes(String base64)
    {
        // Only white space at the ends is trimmed. The basic decoder rejects line breaks or other
        // non-alphabet characters inside the text with IllegalArgumentException.
        return Base64.getDecoder().decode(base64.trim());
    }

    public static byte[] shortToBytes(short value)
    {
        return getBytes(value);
    }

    public static byte[] getShortBytes(short value)
    {
        return getBytes(value);
    }

    public static byte[] intToBytes(int value)
    {
        return getBytes(value);
    }

    public static byte[] getIntBytes(int value)
    {
        return getBytes(value);
    }

    public static short toInt16(byte[] data, int offset)
    {
        return ByteReader.readInt16(data, offset);
    }

    public static int toInt32(byte[] data, int offset)
    {
        return ByteReader.readInt32(data, offset);
    }

    public static int toInt(byte[] data, int offset)
    {
        return ByteReader.readInt32(data, offset);
    }

    /** The unsigned value of one byte. */
    public static int toInt(byte value)
    {
        // The mask reads the byte as unsigned, so (byte) -1 gives 255, not -1.
        return value & 0xFF;
    }

    public static float toFloat(byte[] data, int offset)
    {
        // The four bytes are read as an int, and their bits are then reinterpreted as an IEEE
        // float, not converted numerically.
        return Float.intBitsToFloat(ByteReader.readInt32(data, offset));
    }

    /** The unsigned value of one byte as text, e.g. a palette index. */
    public static String convert(byte value)
    {
        return Integer.toString(value & 0xFF);
    }

    /** The bytes as Base64 text. */
    public static String toText(byte[] data)
    {
        return Base64.getEncoder().encodeToString(data);
    }

    /** The bytes of the stream from its position to its end. */
    public static byte[] streamToBytes(ByteArrayStream stream)
    {
        // Length minus position is the number of unread bytes. A stream already at its end gives
        // an empty array.
        int n = (int) (stream.getLength() - stream.getPosition());
        byte[] b = new byte[n];
        stream.read(b, 0, n);
        return b;
    }

    public static byte[] guidToBytes(RecordSource guid)
    {
        // The bytes come from the RecordSource's own toByteArray.
        return guid.toByteArray();
    }
}
