/*
 * Holds a 16-byte identifier built from raw bytes, from one 32-bit, two 16-bit and eight
 * single-byte fields, from hexadecimal text, or at random, and gives it back as bytes or text.
 * Each constructor ends with its own private array, and toByteArray hands out copies, so an
 * instance's value does not change after construction. The field constructor writes the first
 * three fields low byte first, and the text form reads them back high byte first, so parsing and
 * formatting invert each other.
 */
package com.aspose.diagram.internal.system;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * A 128-bit unique identifier. Its bytes are stored as the binary records hold them: a 32-bit
 * and two 16-bit fields in little-endian order, then eight single bytes. Its text form is
 * "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx".
 */
public class RecordSource
{
    /** The identifier with all bits zero. */
    public static final RecordSource EMPTY = new RecordSource(new byte[16]);
    /**
     * DEFAULT and SENTINEL_ID refer to the very same object as EMPTY.
     */
    public static final RecordSource DEFAULT = EMPTY;
    /** The value that marks "no identifier" for the writers. */
    public static final RecordSource SENTINEL_ID = EMPTY;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] bytes;

    /** An identifier from its sixteen bytes. */
    public RecordSource(byte[] b)
    {
        if (b == null)
            throw new IllegalArgumentException("b");
        if (b.length != 16)
            throw new IllegalArgumentException("Byte array for GUID must be exactly 16 bytes long.");
        // The array is cloned so later changes to the caller's array cannot alter this identifier.
        this.bytes = b.clone();
    }

    public RecordSource(int a, short b, short c, byte d, byte e, byte f, byte g, byte h, byte i, byte j, byte k)
    {
        bytes = new byte[16];
        // Field a is stored low byte first: a = 0x00112233 gives bytes 33 22 11 00, which
        // toFormattedString prints back as 00112233.
        bytes[0] = (byte) a;
        bytes[1] = (byte) (a >>> 8);
        bytes[2] = (byte) (a >>> 16);
        bytes[3] = (byte) (a >>> 24);
        bytes[4] = (byte) b;
        bytes[5] = (byte) (b >>> 8);
        bytes[6] = (byte) c;
        bytes[7] = (byte) (c >>> 8);
        bytes[8] = d;
        bytes[9] = e;
        bytes[10] = f;
        bytes[11] = g;
        bytes[12] = h;
        bytes[13] = i;
        bytes[14] = j;
        bytes[15] = k;
    }

    /**
     * An identifier from its text: 32 hexadecimal digits, with or without hyphens, optionally in
     * braces or parentheses.
     */
    public RecordSource(String text)
    {
        if (text == null)
            throw new IllegalArgumentException("g");
        String hex = text.trim();
        // Braces or parentheses are removed only as a matching pair; a mismatched pair leaves the
        // text too long for the length check.
        if ((hex.startsWith("{") && hex.endsWith("}")) || (hex.startsWith("(") && hex.endsWith(")")))
            hex = hex.substring(1, hex.length() - 1);
        if (hex.length() == 36) {
            if (hex.charAt(8) != '-' || hex.charAt(13) != '-' || hex.charAt(18) != '-' || hex.charAt(23) != '-')
                throw new IllegalArgumentException("Unrecognized Guid format.");
            // The hyphens are removed only after the four at positions 8, 13, 18 and 23 are
            // confirmed; any other hyphen shortens the text below 32 digits, and the next check
            // rejects it.
            hex = hex.replace("-", "");
        }
        if (hex.length() != 32)
            throw new IllegalArgumentException("Unrecognized Guid format.");
        long hi;
        long lo;
        try {
            // The first 16 digits hold fields a, b and c, and the last 16 hold the eight single
            // bytes in text order.
            hi = Long.parseUnsignedLong(hex.substring(0, 16), 16);
            lo = Long.parseUnsignedLong(hex.substring(16), 16);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Unrecognized Guid format.", e);
        }
        int a = (int) (hi >>> 32);
        short b = (short) (hi >>> 16);
        short c = (short) hi;
        // Going through the field constructor stores a, b and c little-endian, so the text
        // round-trips through toFormattedString.
        bytes = new RecordSource(a, b, c, (byte) (lo >>> 56), (byte) (lo >>> 48), (byte) (lo >>> 40), (byte) (lo >>> 32),
                (byte) (lo >>> 24), (byte) (lo >>> 16), (byte) (lo >>> 8), (byte) lo).bytes;
    }

    /** A new random identifier. */
    public static RecordSource newGuid()
    {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        // These set the top four bits of byte 7 to 0100 and the top two bits of byte 8 to 10, the
        // version-4 and variant marks of a random UUID; byte 7 is printed first in the third
        // group, so that group always starts with 4.
        b[7] = (byte) ((b[7] & 0x0F) | 0x40);
        b[8] = (byte) ((b[8] & 0x3F) | 0x80);
        return new RecordSource(b);
    }

    public static boolean areEqual(RecordSource a, RecordSource b)
    {
        // A null matches only another null; otherwise the identifiers are compared by byte
        // content.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(RecordSource a, RecordSource b)
    {
        return areEqual(a, b);
    }

    public static boolean isSame(RecordSource a, RecordSource b)
    {
        return areEqual(a, b);
    }

    public static boolean isSentinel(RecordSource a, RecordSource b)
    {
        return areEqual(a, b);
    }

    /** A copy of the sixteen bytes. */
    public byte[] toByteArray()
    {
        return bytes.clone();
    }

    public byte[] getBytes()
    {
        return toByteArray();
    }

    /**
     * The text of the identifier: "D" (hyphens, the default), "N" (digits only), "B" (in braces)
     * or "P" (in parentheses).
     */
    public String toFormattedString(String format)
    {
        StringBuilder sb = new StringBuilder(38);
        // The indices list the bytes in text order, with -1 marking a hyphen: the three leading
        // fields are read high byte first, and the last eight bytes in stored order.
        int[] order = { 3, 2, 1, 0, -1, 5, 4, -1, 7, 6, -1, 8, 9, -1, 10, 11, 12, 13, 14, 15 };
        // A null or empty format means "D", and upper-casing lets the lower-case letters through.
        String f = format == null || format.length() == 0 ? "D" : format.toUpperCase();
        boolean hyphens = !"N".equals(f);
        for (int i : order) {
            if (i < 0) {
                if (hyphens)
                    sb.append('-');
            } else {
                sb.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16)).append(Character.forDigit(bytes[i] & 0xF, 16));
            }
        }
        if ("B".equals(f))
            return "{" + sb + "}";
        if ("P".equals(f))
            return "(" + sb + ")";
        if (!"D".equals(f) && !"N".equals(f))
            throw new IllegalArgumentException("Format String can be only \"D\", \"d\", \"N\", \"n\", \"P\", \"p\", \"B\", \"b\".");
        return sb.toString();
    }

    public String format(String format)
    {
        return toFormattedString(format);
    }

    public String toString(String format)
    {
        return toFormattedString(format);
    }

    @Override
    public String toString()
    {
        return toFormattedString("D");
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality and the hash both use only the 16 bytes, so equal identifiers hash alike.
        return obj instanceof RecordSource && Arrays.equals(bytes, ((RecordSource) obj).bytes);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(bytes);
    }
}
