/*
 * Maps code pages and names to encodings and converts between text and bytes. Five common code
 * pages resolve to shared static instances; other code pages get a new instance from EncodingId
 * or, failing that, from the table of extra code pages, and names are matched against EncodingId
 * names first and then through the platform's charset aliases. Conversion goes through a Java
 * Charset looked up on first use, except for UTF-7, which the nested Utf7 coder handles.
 */
package com.aspose.diagram;

import com.aspose.diagram.text.EncodingId;
import com.aspose.diagram.text.Utf8Encoding;

import java.nio.charset.Charset;

/**
 * A character encoding: turns text into bytes and bytes into text, by code page or name.
 */
public class Encoding
{
    /**
     * getEncoding(int) returns these same objects for code pages 1200, 1201, 20127, 65000 and
     * 65001.
     */
    private static final Encoding UNICODE = new Encoding(EncodingId.UNICODE);
    private static final Encoding BIG_ENDIAN_UNICODE = new Encoding(EncodingId.BIG_ENDIAN_UNICODE);
    private static final Encoding ASCII = new Encoding(EncodingId.ASCII);
    private static final Encoding UTF7 = new Encoding(EncodingId.UTF7);
    /**
     * Built from its own subclass rather than from an EncodingId here.
     */
    private static final Encoding UTF8 = new Utf8Encoding();

    /** Code pages that no EncodingId lists, with the Java charset that reads them. */
    private static final Object[][] OTHER_CODE_PAGES = {
        { 437, "IBM437" }, { 850, "IBM850" }, { 10001, "x-MacJapanese" }, { 10002, "x-MacChineseTrad" },
        { 10003, "x-MacKorean" }, { 10004, "x-MacArabic" }, { 10005, "x-MacHebrew" }, { 10006, "x-MacGreek" },
        { 10007, "x-MacCyrillic" }, { 10008, "x-MacChineseSimp" }, { 10021, "x-MacThai" },
        { 10029, "x-MacCentralEurope" }, { 10081, "x-MacTurkish" }
    };

    /**
     * Null for encodings built from OTHER_CODE_PAGES; the web and body names then come from
     * charsetName, and the UTF-7 and preamble checks never match.
     */
    private final EncodingId id;
    private final int codePage;
    private final String charsetName;
    /**
     * Filled on the first getCharset call; a name the platform does not support fails there, not
     * when the object is built.
     */
    private Charset charset;

    protected Encoding(EncodingId id)
    {
        this.id = id;
        this.codePage = id.codePage;
        this.charsetName = id.webName;
    }

    /**
     * Used only by getEncoding(int) for table entries, after Charset.isSupported has accepted the
     * name.
     */
    private Encoding(int codePage, String charsetName)
    {
        this.id = null;
        this.codePage = codePage;
        this.charsetName = charsetName;
    }

    /** UTF-16, little-endian. */
    public static Encoding getUnicode()
    {
        return UNICODE;
    }

    public static Encoding getBigEndianUnicode()
    {
        return BIG_ENDIAN_UNICODE;
    }

    /** UTF-8; its preamble is the byte order mark. */
    public static Encoding getUTF8()
    {
        return UTF8;
    }

    public static Encoding getASCII()
    {
        return ASCII;
    }

    public static Encoding getUTF7()
    {
        return UTF7;
    }

    /** The encoding of the running system. */
    public static Encoding getDefault()
    {
        // The platform charset name is compared with each EncodingId web name; when none matches,
        // UTF8 is returned.
        Charset cs = Charset.defaultCharset();
        for (EncodingId e : EncodingId.getValues()) {
            if (e.webName.equalsIgnoreCase(cs.name()))
                return getEncoding(e.codePage);
        }
        return UTF8;
    }

    /** The encoding of a code page, e.g. 932 or 1251. */
    public static Encoding getEncoding(int codePage)
    {
        // These five are checked first so the same object comes back on every call; an EncodingId
        // match below builds a new instance each time.
        switch (codePage) {
            case 1200:
                return UNICODE;
            case 1201:
                return BIG_ENDIAN_UNICODE;
            case 20127:
                return ASCII;
            case 65000:
                return UTF7;
            case 65001:
                return UTF8;
            default:
                break;
        }
        for (EncodingId e : EncodingId.getValues()) {
            if (e.codePage == codePage)
                return new Encoding(e);
        }
        // Reached only when no EncodingId has the code page; for example 437 becomes "IBM437" if
        // the platform supports it, otherwise the exception below is thrown.
        for (Object[] other : OTHER_CODE_PAGES) {
            if ((Integer) other[0] == codePage && Charset.isSupported((String) other[1]))
                return new Encoding(codePage, (String) other[1]);
        }
        throw new IllegalArgumentException("No data is available for encoding " + codePage + ".");
    }

    /** The encoding of a name such as "utf-8", "Windows-1251" or "shift_jis" (case ignored). */
    public static Encoding getEncoding(String name)
    {
        // A web or body name match wins first and goes through getEncoding(int), so the shared
        // instances are reused.
        for (EncodingId e : EncodingId.getValues()) {
            if (e.webName.equalsIgnoreCase(name) || e.bodyName.equalsIgnoreCase(name))
                return getEncoding(e.codePage);
        }
        // Otherwise an alias the platform resolves to the same Charset as some EncodingId finds
        // that entry; an illegal charset name makes Charset.isSupported throw instead of reaching
        // the exception below.
        if (Charset.isSupported(name)) {
            Charset cs = Charset.forName(name);
            for (EncodingId e : EncodingId.getValues()) {
                if (Charset.isSupported(e.webName) && Charset.forName(e.webName).equals(cs))
                    return getEncoding(e.codePage);
            }
        }
        throw new IllegalArgumentException("'" + name + "' is not a supported encoding name.");
    }

    public int getCodePage()
    {
        return codePage;
    }

    public String getWebName()
    {
        // For table entries this is the lowercased Java name, e.g. "IBM437" gives "ibm437".
        return id != null ? id.webName : charsetName.toLowerCase();
    }

    public String getBodyName()
    {
        return id != null ? id.bodyName : charsetName.toLowerCase();
    }

    /** The Java charset of this encoding. */
    public Charset getCharset()
    {
        if (charset == null)
            charset = Charset.forName(charsetName);
        return charset;
    }

    /** The bytes that mark a text in this encoding at the start of a file. */
    public byte[] getPreamble()
    {
        // Only the two UTF-16 ids get a byte order mark here; every other id gets an empty array.
        if (id == EncodingId.UNICODE)
            return new byte[] { (byte) 0xFF, (byte) 0xFE };
        if (id == EncodingId.BIG_ENDIAN_UNICODE)
            return new byte[] { (byte) 0xFE, (byte) 0xFF };
        return new byte[0];
    }

    public byte[] getBytes(String s)
    {
        // UTF-7 bypasses getCharset and goes through the Utf7 coder.
        if (id == EncodingId.UTF7)
            return Utf7.encode(s);
        return s.getBytes(getCharset());
    }

    public byte[] getBytes(char[] chars)
    {
        return getBytes(new String(chars));
    }

    /**
     * Writes the bytes of count characters of s, from charIndex, into bytes at byteIndex, and
     * returns how many bytes were written.
     */
    public int getBytes(String s, int charIndex, int count, byte[] bytes, int byteIndex)
    {
        // The substring is encoded on its own; bytes must have room from byteIndex, or arraycopy
        // throws IndexOutOfBoundsException and writes nothing.
        byte[] b = getBytes(s.substring(charIndex, charIndex + count));
        System.arraycopy(b, 0, bytes, byteIndex, b.length);
        return b.length;
    }

    public int getByteCount(String s)
    {
        // Costs a full encoding of s.
        return getBytes(s).length;
    }

    public String getString(byte[] bytes)
    {
        return getString(bytes, 0, bytes.length);
    }

    public String getString(byte[] bytes, int index, int count)
    {
        // Mirrors getBytes: UTF-7 decodes through Utf7, everything else through the charset.
        if (id == EncodingId.UTF7)
            return Utf7.decode(bytes, index, count);
        return new String(bytes, index, count, getCharset());
    }

    public char[] getChars(byte[] bytes)
    {
        return getString(bytes).toCharArray();
    }

    /**
     * UTF-7 (RFC 2152), which the Java platform does not provide: letters, digits, white space
     * and '(),-./:? stand as they are, '+' is written "+-", and every other run of characters is
     * written as '+', the modified Base64 of its UTF-16 (big-endian) code units, and '-'.
     */
    private static final class Utf7
    {
        private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        private static final String DIRECT = "'(),-./:? \t\r\n";

        private static boolean isDirect(char c)
        {
            return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || DIRECT.indexOf(c) >= 0;
        }

        static byte[] encode(String s)
        {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(s.length() + 8);
            int i = 0;
            while (i < s.length()) {
                char c = s.charAt(i);
                if (isDirect(c)) {
                    out.write(c);
                    i++;
                } else if (c == '+') {
                    out.write('+');
                    out.write('-');
                    i++;
                } else {
                    out.write('+');
                    int bits = 0;
                    int bitCount = 0;
                    // The run ends at the next direct character or '+'. Only the low bitCount bits
                    // of bits are still pending, at most 21 after a shift, so the bits pushed out
                    // of the int are ones already written.
                    while (i < s.length() && !isDirect(s.charAt(i)) && s.charAt(i) != '+') {
                        // Worked example for 'é' (0x00E9): 16 bits give 'A' (0) and 'O' (14),
                        // leaving 4 bits for the padding step below.
                        bits = (bits << 16) | s.charAt(i++);
                        bitCount += 16;
                        while (bitCount >= 6) {
                            bitCount -= 6;
                            out.write(BASE64.charAt((bits >> bitCount) & 0x3F));
                        }
                    }
                    // Leftover bits are padded with zeros on the right into one last symbol; for
                    // 'é' the 4 bits 1001 become 100100 = 36, 'k', so the output is "+AOk-".
                    if (bitCount > 0)
                        out.write(BASE64.charAt((bits << (6 - bitCount)) & 0x3F));
                    // The closing '-' is always written, so a following character is never read as
                    // part of the run.
                    out.write('-');
                }
            }
            return out.toByteArray();
        }

        static String decode(byte[] bytes, int index, int count)
        {
            StringBuilder sb = new StringBuilder(count);
            int end = index + count;
            int i = index;
            while (i < end) {
                // Outside a '+' run each byte becomes one char of the same value.
                char c = (char) (bytes[i] & 0xFF);
                if (c != '+') {
                    sb.append(c);
                    i++;
                    continue;
                }
                i++;
                // The i < end check means a '+' as the last byte yields nothing.
                if (i < end && bytes[i] == '-') {
                    sb.append('+');
                    i++;
                    continue;
                }
                int bits = 0;
                int bitCount = 0;
                while (i < end && BASE64.indexOf((char) (bytes[i] & 0xFF)) >= 0) {
                    // Six bits per symbol; each full 16 bits becomes one char. "+AOk-" gives 0, 14
                    // and 36, i.e. 18 bits 0x3A4, emitting 0x3A4 >> 2 = 0xE9 ('é'), and the 2
                    // remaining pad bits are dropped.
                    bits = (bits << 6) | BASE64.indexOf((char) (bytes[i++] & 0xFF));
                    bitCount += 6;
                    if (bitCount >= 16) {
                        bitCount -= 16;
                        sb.append((char) ((bits >> bitCount) & 0xFFFF));
                    }
                }
                // The optional '-' ending a run is consumed, not emitted.
                if (i < end && bytes[i] == '-')
                    i++;
            }
            return sb.toString();
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        // The charset name is not compared; hashCode uses only the code page, which stays
        // consistent with this, since equal objects share a code page.
        return obj instanceof Encoding && ((Encoding) obj).id == id && ((Encoding) obj).codePage == codePage;
    }

    @Override
    public int hashCode()
    {
        return codePage;
    }
}
