/*
 * Maps a character-set number to a code page number through a fixed table, falling back to a
 * default that the caller supplies. The table is filled once in the static initializer.
 * Byte-order-mark arrays are kept alongside the encodings they go with.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Encoding;

import java.util.HashMap;

public class EncodingDetector
{
    /**
     * A raw map with autoboxed Integer keys and Integer values. Outside the static initializer it
     * is only read.
     */
    private static final HashMap codePages = new HashMap();
    
    static
    {
        codePages.put(0, 1252);
        codePages.put(1, 1252);
        codePages.put(77, 10000);
        codePages.put(78, 10001);
        codePages.put(79, 10003);
        codePages.put(80, 10008);
        codePages.put(81, 10002);
        codePages.put(83, 10005);
        codePages.put(84, 10004);
        codePages.put(85, 10006);
        codePages.put(86, 10081);
        codePages.put(87, 10021);
        codePages.put(88, 10029);
        codePages.put(89, 10007);
        codePages.put(128, 932);
        codePages.put(129, 949);
        codePages.put(130, 1361);
        codePages.put(134, 936);
        codePages.put(136, 950);
        codePages.put(161, 1253);
        codePages.put(162, 1254);
        codePages.put(163, 1258);
        codePages.put(177, 1255);
        codePages.put(178, 1256);
        codePages.put(186, 1257);
        codePages.put(204, 1251);
        codePages.put(222, 874);
        codePages.put(238, 1250);
        codePages.put(254, 437);
        codePages.put(255, 850);
    }

    public static int getCodePage(int charSet, int defaultCodePage)
    {
        // get autoboxes charSet, so the lookup matches the Integer keys. For example,
        // getCodePage(204, 1252) returns 1251, while a key that is absent, such as 2, returns the
        // default.
        Object cp = codePages.get(charSet);
        return cp != null ? (Integer)cp : defaultCodePage;
    }

    private static final byte[] utf7Bom = new byte[] { 0x2b, 0x2f, 0x76, 0x38, 0x2d };
    private static final byte[] utf8Bom = new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };
    private static final byte[] utf16LeBom = new byte[] { (byte) 0xff, (byte) 0xfe };
    private static final byte[] utf16BeBom = new byte[] { (byte) 0xfe, (byte) 0xff };

    private static final byte[] utf32LeBom = new byte[] { (byte) 0xff, (byte) 0xfe, 0x00, 0x00 };
    private static final byte[] utf32BeBom = new byte[] { 0x00, 0x00, (byte) 0xfe, (byte) 0xff };

    /**
     * bomTable and encodings are parallel arrays: the mark at index i goes with the encoding at
     * index i. The two 4-byte marks are not part of this table.
     */
    private static final byte[][] bomTable = new byte [][] { utf8Bom, utf7Bom, utf16LeBom, utf16BeBom };
    private static final Encoding[] encodings = new Encoding[] { Encoding.getUTF8(), Encoding.getUTF7(), Encoding.getUnicode(), Encoding.getBigEndianUnicode() };

    public static byte[] getUtf7Bom()
    {
        // Returns the shared static array itself, so callers must not change its contents.
        return utf7Bom;
    }
}
