/*
 * Turns a font resource into a package part. The font is serialized into memory, and its first 32
 * bytes are XORed with key bytes derived from the font ID. The result becomes the content of a
 * part named by that ID. embed is the public entry, and buildPackage, xorWithKey and guidKeyBytes
 * run beneath it in that order.
 */
package com.aspose.diagram.pdf;
import com.aspose.diagram.internal.system.ByteConverter;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.platform.system.io.FontNameMapper;
import com.aspose.diagram.internal.system.RecordSource;

public class FontEmbedder
{
    public static PackagePart embed(FontResource fontResource, String fontID) throws Exception
    {
        ByteArrayStream ms = null;
        byte[] fontBytes = null;
        try
        {
            ms = new ByteArrayStream();
            fontResource.writeTo(ms, true, false);
            // Rewinds to the start so that the byte copy includes everything writeTo just wrote.
            ms.seek(0L);
            fontBytes = ByteConverter.streamToBytes(ms);
        }
        finally
        {
            // The stream is closed even when writeTo or the copy throws, and in that case no part
            // is built.
            if (ms != null)
                ms.close();
        }
        return buildPackage(fontBytes, fontID);
    }
    private static PackagePart buildPackage(byte[] rawFontBytes, String fontID) throws Exception
    {
        byte[] obfuscated = xorWithKey(rawFontBytes, fontID);
        PackagePart part = new PackagePart(fontID, "application/vnd.ms-package.obfuscated-opentype");
        part.getContent().writeBytes(obfuscated, 0, obfuscated.length);
        return part;
    }
    private static byte[] xorWithKey(byte[] rawFontBytes, String fontID) throws Exception
    {
        byte[] key = guidKeyBytes(fontID);
        for (int i = 0; i < 32; i++)
        {
            // Key bytes are used back to front and repeat: with a 16-byte key, byte 0 takes
            // key[15], byte 15 takes key[0] and byte 16 takes key[15] again. The font array is
            // changed in place, so it needs at least 32 bytes, and the key must not be empty.
            int keyByte = key.length - i % key.length - 1;
            rawFontBytes[i] ^= key[keyByte];
        }
        return rawFontBytes;
    }
    private static byte[] guidKeyBytes(String fontID) throws Exception
    {
        // The key depends only on the ID with its file extension removed.
        fontID = FontNameMapper.stripExtension(fontID);
        RecordSource record = new RecordSource(fontID);
        return ByteConverter.guidToBytes(record);
    }
}
