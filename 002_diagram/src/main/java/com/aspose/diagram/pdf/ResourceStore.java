/*
 * Caches resources shared across a document and names them under basePath. Images pass through a
 * recompression cache keyed by array, then a cache keyed by data and margins, where cropping and
 * naming happen once. Each font descriptor source gets one target name, built from a 16-byte id
 * and an extension, and that name keys the glyph filter that sanitize uses. Bookmark keys map to
 * generated names, and subclasses reach the image cache through getImagesByHash.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.codec.ImageWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ResourceStore
{
    /**
     * Reused by every sanitize call, which clears it first.
     */
    private final StringBuilder buffer = new StringBuilder();
    private final String basePath;
    private final HashMap imagesByHash;
    /**
     * Keyed by the byte array's hashCode, which for arrays is based on identity, so only the same
     * array object reuses a recompressed result.
     */
    private final HashMap dataByHash;
    private final CmapEncoding names;
    /**
     * Maps a descriptor's source to its generated file name; the first name made for a source is
     * kept from then on.
     */
    private final HashMap targetNames;
    private final HashMap bookmarks;
    private int bookmarkCounter;
    private int imageCounter;
    private DocumentInfo style;
    private ArrayList pendingEntries;

    protected ResourceStore(String basePath)
    {
        this.imagesByHash = new HashMap();
        this.dataByHash = new HashMap();
        this.names = new CmapEncoding();
        this.targetNames = new HashMap();
        this.bookmarks = new HashMap();
        this.style = new DocumentInfo();
        this.pendingEntries = new ArrayList();
        this.basePath = basePath;
    }

    public String getPartName(FontDescriptor descriptor)
    {
        return this.makeTargetName(descriptor, false);
    }

    public LoadedImage loadImage(byte[] data, PageMargins margins) throws Exception
    {
        data = this.getDecodedBytes(data);
        int hash = PageMargins.computeHash(data, margins);
        // The key is the PageMargins.computeHash of the recompressed bytes together with the
        // margins.
        LoadedImage image = (LoadedImage)this.imagesByHash.get(Integer.valueOf(hash));
        if (image == null)
        {
            if (margins != null && margins.hasPositiveMargin())
            {
                ImageWrapper cropped = margins.cropImage(data);

                // The cropped image is disposed even if JPEG encoding throws. The encoded crop
                // replaces data, so the name and image info below describe the cropped bytes.
                try
                {
                    data = ImageFormatDetector.encodeJpeg(cropped);
                }
                finally
                {
                    if (cropped != null)
                        cropped.dispose();
                }
            }

            image = new LoadedImage(this.makeImageName(data), ImageUtils.loadImageInfo(data), data);
            this.imagesByHash.put(Integer.valueOf(hash), image);
        }

        return image;
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void finish() throws Exception
    {
    }

    public String getBookmarkName(String key)
    {
        String name = (String)this.bookmarks.get(key);
        if (name != null)
            return name;
        else
        {
            // Names are numbered in order of first request: the keys "a", "b", "a" yield
            // bookmark_0, bookmark_1, bookmark_0.
            name = CharRepeater.format("bookmark_{0}", new Object[]{Integer.valueOf(this.bookmarkCounter++)});
            this.bookmarks.put(key, name);
            return name;
        }
    }

    // Keeps only the characters that the font maps to a glyph.
    public String sanitize(FontDescriptor descriptor, String text, boolean useSourceExtension)
    {
        // The filter is looked up by the font's target name and created on first use, so later
        // calls for the same font reuse it.
        FontResource filter = this.getNameFilter(descriptor, useSourceExtension);
        this.buffer.setLength(0);

        for (int index = 0; index < text.length(); ++index)
        {
            if (filter.getGlyphIndex(text.charAt(index)) >= 0)
                this.buffer.append(text.charAt(index));
        }

        return StringBuilderHelper.asString(this.buffer);
    }

    public void addEntry(int index, String name)
    {
        CollectionUtils.addAndGetIndex(this.pendingEntries, new IndexedName(index, name));
    }

    private byte[] getDecodedBytes(byte[] data) throws Exception
    {
        int hash = data.hashCode();
        byte[] decoded = (byte[])this.dataByHash.get(Integer.valueOf(hash));
        if (decoded == null)
        {
            decoded = ImageFormatDetector.recompressJpeg(data);
            this.dataByHash.put(Integer.valueOf(hash), decoded);
        }

        return decoded;
    }

    private FontResource getNameFilter(FontDescriptor descriptor, boolean useSourceExtension)
    {
        // makeTargetName caches by source, so the useSourceExtension value of the first call for a
        // source decides the extension that every later call gets.
        String key = this.makeTargetName(descriptor, useSourceExtension);
        FontResource filter = (FontResource)this.names.get(key);
        if (filter == null)
        {
            filter = new FontResource(descriptor, false);
            this.names.put(key, filter);
        }

        return filter;
    }

    private String makeImageName(byte[] data) throws Exception
    {
        int format = ImageUtils.getFormatCodeFromBytes(data);
        // nextImageId pre-increments, so names run image1, image2 and so on, each with the
        // extension for the detected format.
        return this.resolvePath(CharRepeater.format("image{0}.{1}", new Object[]{Integer.valueOf(this.nextImageId()), ImageUtils.getFormatExtension(format)}));
    }

    private String makeTargetName(FontDescriptor descriptor, boolean useSourceExtension)
    {
        String name = TypeCast.as(this.targetNames.get(descriptor.getSource()), String.class);
        if (name == null)
        {
            // 16 bytes: family hash at offset 0, the descriptor key at offset 4, zeros elsewhere.
            byte[] idBytes = new byte[16];
            ByteUtil.writeInt32LE(hashString(descriptor.getFamily()), idBytes, 0);
            ByteUtil.writeInt32LE(descriptor.getAscent(), idBytes, 4);
            RecordSource id = new RecordSource(idBytes);
            String extension = "odttf";
            if (useSourceExtension)
            {
                // Takes the text after the first dot of the location: "fonts/a.b.ttf" gives
                // "b.ttf". With no dot, "odttf" stays.
                int dotIndex = descriptor.getLocation().indexOf(46);
                if (dotIndex != -1)
                    extension = descriptor.getLocation().substring(dotIndex + 1);
            }

            String idText = id.toString("D");
            name = this.resolvePath(CharRepeater.format("{0}.{1}", new Object[]{idText, extension}));
            this.targetNames.put(descriptor.getSource(), name);
        }

        return name;
    }

    private String resolvePath(String relativePath)
    {
        return UriUtils.combinePath(this.basePath, relativePath);
    }

    // Hashes the string four characters at a time into two running values.
    private static int hashString(String text)
    {
        int hash1 = 352654597;
        int hash2 = hash1;
        int index = 0;

        // Trace for "abcde": the first pass mixes a and b into hash1 and c and d into hash2. On
        // the second pass one character is left, so e, padded with zeros, goes into hash1 and the
        // loop stops. An empty string skips the loop.
        for (int remaining = text.length(); remaining > 0; remaining -= 4)
        {
            int char0 = text.charAt(index);
            int char1 = 0;
            if (remaining > 1)
                char1 = text.charAt(index + 1);

            int char2 = 0;
            if (remaining > 2)
                char2 = text.charAt(index + 2);

            int char3 = 0;
            if (remaining > 3)
                char3 = text.charAt(index + 3);

            int low = char0 + (char1 << 16);
            int high = char2 + (char3 << 16);
            hash1 = (hash1 << 5) + hash1 + (hash1 >> 27) ^ low;
            // With one or two characters left, high holds only zero padding, so hash2 is not
            // updated.
            if (remaining <= 2)
                break;

            hash2 = (hash2 << 5) + hash2 + (hash2 >> 27) ^ high;
            index += 4;
        }

        return hash1 + hash2 * 1566083941;
    }

    private int nextImageId()
    {
        return ++this.imageCounter;
    }

    public DocumentInfo getStyle()
    {
        return this.style;
    }

    public void setStyle(DocumentInfo style)
    {
        this.style = style;
    }

    public CmapEncoding getNames()
    {
        return this.names;
    }

    protected HashMap getImagesByHash()
    {
        // Gives subclasses the live image cache, not a copy.
        return this.imagesByHash;
    }
}
