package com.aspose.diagram;

import com.aspose.diagram.b.a.text.EncodingId;
import com.aspose.diagram.b.a.text.Utf8Encoding;

import java.nio.charset.Charset;

/**
 * A character encoding: turns text into bytes and bytes into text, by code page or name.
 */
public class Encoding
{
    private static final Encoding UNICODE = new Encoding(EncodingId.UNICODE);
    private static final Encoding BIG_ENDIAN_UNICODE = new Encoding(EncodingId.BIG_ENDIAN_UNICODE);
    private static final Encoding ASCII = new Encoding(EncodingId.ASCII);
    private static final Encoding UTF7 = new Encoding(EncodingId.UTF7);
    private static final Encoding UTF8 = new Utf8Encoding();

    private final EncodingId id;
    private Charset charset;

    protected Encoding(EncodingId id)
    {
        this.id = id;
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
        throw new IllegalArgumentException("No data is available for encoding " + codePage + ".");
    }

    /** The encoding of a name such as "utf-8", "Windows-1251" or "shift_jis" (case ignored). */
    public static Encoding getEncoding(String name)
    {
        for (EncodingId e : EncodingId.getValues()) {
            if (e.webName.equalsIgnoreCase(name) || e.bodyName.equalsIgnoreCase(name))
                return getEncoding(e.codePage);
        }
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
        return id.codePage;
    }

    public String getWebName()
    {
        return id.bodyName;
    }

    public String getBodyName()
    {
        return id.bodyName;
    }

    /** The Java charset of this encoding. */
    public Charset getCharset()
    {
        if (charset == null)
            charset = Charset.forName(id.webName);
        return charset;
    }

    /** The bytes that mark a text in this encoding at the start of a file. */
    public byte[] getPreamble()
    {
        switch (id) {
            case UNICODE:
                return new byte[] { (byte) 0xFF, (byte) 0xFE };
            case BIG_ENDIAN_UNICODE:
                return new byte[] { (byte) 0xFE, (byte) 0xFF };
            default:
                return new byte[0];
        }
    }

    public byte[] getBytes(String s)
    {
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
        byte[] b = getBytes(s.substring(charIndex, charIndex + count));
        System.arraycopy(b, 0, bytes, byteIndex, b.length);
        return b.length;
    }

    public int getByteCount(String s)
    {
        return getBytes(s).length;
    }

    public String getString(byte[] bytes)
    {
        return getString(bytes, 0, bytes.length);
    }

    public String getString(byte[] bytes, int index, int count)
    {
        return new String(bytes, index, count, getCharset());
    }

    public char[] getChars(byte[] bytes)
    {
        return getString(bytes).toCharArray();
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Encoding && ((Encoding) obj).id == id;
    }

    @Override
    public int hashCode()
    {
        return id.hashCode();
    }
}
