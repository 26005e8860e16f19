/*
 * Parses sfnt font data in memory or from a stream, using the big-endian helpers at the end.
 * faceOffsets finds where each face starts, readTables maps table tags to their locations, and
 * table copies a table's bytes. The listing load reads only headers, directories and name tables
 * through readAt, while the descriptor load and writeTo read the whole file with readAll. Both of
 * those pick the face through findFace by full name. writeTo then either copies tables, or has
 * GlyphTableBuilder rebuild loca, glyf and hmtx, and buildFont assembles the result. No state is
 * kept between calls.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.SortedIntMap;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads TrueType and OpenType fonts (single fonts and collections) and writes their font programs.
 * load(source) lists the faces of a font file, load(source, name) reads one face into a
 * FontDescriptor, and writeTo writes the program of a used font: a TrueType subset that holds the
 * glyphs of its glyph index, the whole face, or the CFF data of a CFF-based OpenType font.
 */
public class FontLoader
{
    /**
     * Each constant is compared with the first four bytes of a file or face, read as an unsigned
     * 32-bit value; TRUE_TYPE is also written as the version of every font buildFont produces.
     */
    private static final int TRUE_TYPE = 0x00010000;
    private static final int OPEN_TYPE = 0x4F54544F; // 'OTTO'
    private static final int APPLE_TRUE_TYPE = 0x74727565; // 'true'
    private static final int COLLECTION = 0x74746366; // 'ttcf'

    /**
     * The faces of a font file, each under its family and its full name; null when the source is
     * not a font file.
     */
    public FontFileFace[] load(FilterableStream source) throws Exception
    {
        DiagramModel stream = source.openStream();
        try
        {
            // The first 12 bytes hold the font or collection header; passing the stream lets
            // faceOffsets read a collection's offset list, which lies beyond those 12 bytes.
            int[] faces = faceOffsets(readAt(stream, 0, 12), stream);
            if (faces == null)
            {
                return null;
            }
            FontFileFace[] result = new FontFileFace[faces.length];
            for (int i = 0; i < faces.length; i++)
            {
                // The stream overload reads only this face's 12-byte header and its directory, not
                // the table data.
                Map<String, int[]> tables = readTables(stream, faces[i]);
                int[] name = tables.get("name");
                if (name == null)
                {
                    // One face without a name table makes the whole result null, including faces
                    // already read.
                    return null;
                }
                NameTableReader names = new NameTableReader(readAt(stream, name[0], name[1]));
                // getName(1) is taken as the family and getName(4) as the full name; a face with
                // no family also makes the result null.
                String family = names.getName(1);
                if (family == null)
                {
                    return null;
                }
                String fullName = names.getName(4);
                result[i] = new FontFileFace(family, fullName != null ? fullName : family);
                // Every face of a collection shares the same source; the face is chosen again
                // later by its full name through findFace.
                result[i].setFont(source);
                // Fonts given as streams rather than found in the font folders take precedence.
                result[i].setEmbedded(!(source instanceof NamedFont));
            }
            return result;
        }
        finally
        {
            // Runs on the early null returns too, so the stream is closed on every path.
            stream.close();
        }
    }

    /**
     * Reads the face with the full name (the first face when none has it) into a descriptor with
     * its names, style, metrics, character ranges and glyphs.
     */
    public FontDescriptor load(FilterableStream source, String fullName) throws Exception
    {
        // The whole file is held in memory so that table offsets from the directory index this
        // array directly.
        byte[] data = readAll(source);
        int face = findFace(data, fullName);
        // table() throws IllegalStateException when name, head, hhea, maxp, hmtx or cmap is
        // missing; OS/2 and post are read only when present.
        Map<String, int[]> tables = readTables(data, face);

        FontDescriptor descriptor = new FontDescriptor();
        descriptor.setSource(source);
        // writeTo also tests for a "CFF " table, so the flag and the kind of program written agree
        // for such fonts.
        descriptor.setOpenType(u32(data, face) == OPEN_TYPE || tables.containsKey("CFF "));
        descriptor.parseNames(new NameTableReader(table(data, tables, "name")));

        byte[] head = table(data, tables, "head");
        byte[] hhea = table(data, tables, "hhea");
        byte[] maxp = table(data, tables, "maxp");
        byte[] os2 = tables.containsKey("OS/2") ? table(data, tables, "OS/2") : null;
        byte[] post = tables.containsKey("post") ? table(data, tables, "post") : null;

        descriptor.setUnitsPerEm(u16(head, 18));
        // bounding box: xMin, yMin, xMax, yMax
        descriptor.setAdvanceWidth(s16(head, 36));
        descriptor.setWeight(s16(head, 38));
        descriptor.setStretch(s16(head, 40));
        descriptor.setSlant(s16(head, 42));

        // style bits: 1 bold, 2 italic (the key the font cache files faces under)
        int macStyle = u16(head, 44);
        // fsSelection lies at offset 62 of OS/2 and is read only when the table has at least 64
        // bytes. For example, macStyle 2 with fsSelection 0x20 gives 1 | 2 = 3, bold and italic.
        int selection = os2 != null && os2.length >= 64 ? u16(os2, 62) : 0;
        int style = ((macStyle & 1) != 0 || (selection & 0x20) != 0 ? 1 : 0)
            | ((macStyle & 2) != 0 || (selection & 1) != 0 ? 2 : 0);
        descriptor.setAscent(style);
        descriptor.setBold((style & 1) != 0);

        // ascender, descender (as a positive depth) and line gap
        int ascender = s16(hhea, 4);
        descriptor.setLineGap(ascender);
        descriptor.setCapHeight(-s16(hhea, 6));
        descriptor.setXHeight(s16(hhea, 8));
        // cap height
        descriptor.setCharset(os2 != null && u16(os2, 0) >= 2 && os2.length >= 90 ? s16(os2, 88) : ascender);
        // The 30-byte guard covers the last field read here, which is at offset 28.
        if (os2 != null && os2.length >= 30)
        {
            descriptor.setSubscriptSize(s16(os2, 12));
            descriptor.setStrikeoutSize(s16(os2, 26));
            descriptor.setStrikeoutPosition(s16(os2, 28));
        }
        // The stem width is a fixed 80 and is not read from the font.
        descriptor.setStemWidth(80);
        // The italic angle is a 16.16 fixed value, so dividing by 65536 gives degrees; for
        // example, 0xFFF40000 read as a signed int is -786432, which gives -12.0.
        if (post != null && post.length >= 12)
        {
            // italic angle
            descriptor.setSize(s32(post, 4) / 65536f);
            descriptor.setUnderlinePosition(s16(post, 8));
            descriptor.setUnderlineThickness(s16(post, 10));
        }

        // numGlyphs sits at maxp offset 4 and sizes the width array, so widths has one entry per
        // glyph id.
        int glyphCount = u16(maxp, 4);
        // numberOfHMetrics sits at hhea offset 34; glyphs past it reuse the last advance width
        // (see readWidths).
        int[] widths = readWidths(table(data, tables, "hmtx"), u16(hhea, 34), glyphCount);
        // Sets the symbol flag, the encoding ranges and the glyph table of the descriptor from one
        // chosen cmap subtable.
        readCmap(descriptor, table(data, tables, "cmap"), widths);
        return descriptor;
    }

    /**
     * Writes the font program of the descriptor's face to the output. A CFF-based font writes its
     * CFF data. With embedded or isCIDFont (the whole character index in use, glyph ids as they
     * are) the whole face is written; otherwise a TrueType subset that holds the glyphs of the
     * glyph index (glyph id to new index), numbered by their new index.
     */
    public void writeTo(FontDescriptor descriptor, IndexMap charIndex, IndexMap glyphIndex, DiagramModel output,
        boolean embedded, boolean isCIDFont) throws Exception
    {
        // The font is read again from the descriptor's source on every call; nothing is cached
        // from load.
        byte[] data = readAll(descriptor.getSource());
        // The descriptor's subfamily is used as the full name to match. For a single font, or when
        // no face matches, the first face is used.
        int face = findFace(data, descriptor.getSubfamily());
        Map<String, int[]> tables = readTables(data, face);

        byte[] result;
        // A "CFF " table wins over embedded and isCIDFont: only that table's bytes are written,
        // with no sfnt directory around them.
        if (tables.containsKey("CFF "))
        {
            result = table(data, tables, "CFF ");
        }
        else if (embedded || isCIDFont)
        {
            // A TreeMap orders the tags as Strings, which buildFont relies on to write the
            // directory and the data in the same order.
            TreeMap<String, byte[]> all = new TreeMap<String, byte[]>();
            for (String tag : tables.keySet())
            {
                all.put(tag, table(data, tables, tag));
            }
            // Every table is copied unchanged, so glyph ids in the output match the source font.
            result = buildFont(all);
        }
        else
        {
            result = buildSubset(data, tables, glyphIndex);
        }
        output.write(result, 0, result.length);
    }

    private byte[] buildSubset(byte[] data, Map<String, int[]> tables, IndexMap glyphIndex) throws Exception
    {
        // Copies the glyph index (old glyph id to new index) into a SortedIntMap for
        // GlyphTableBuilder.
        SortedIntMap indexMap = new SortedIntMap();
        for (int i = 0; i < glyphIndex.size(); i++)
        {
            indexMap.add(glyphIndex.getKey(i), (Integer) glyphIndex.getValue(i));
        }
        // An empty glyph index still yields a font that holds glyph 0 as new index 0.
        if (indexMap.size() == 0)
        {
            indexMap.add(0, 0);
        }

        byte[] head = table(data, tables, "head");
        byte[] hhea = table(data, tables, "hhea");
        byte[] maxp = table(data, tables, "maxp");
        // indexToLocFormat at head offset 50: 0 selects 16-bit loca entries, anything else 32-bit
        // entries.
        boolean shortLoca = s16(head, 50) == 0;

        BigEndianReader reader = new BigEndianReader(new ByteArrayStream(data));
        // Element 2 of each readTables entry is the directory record position, which readRecord
        // seeks to.
        ObjectHeader loca = readRecord(reader, tables.get("loca"));
        ObjectHeader glyf = readRecord(reader, tables.get("glyf"));
        // ObjectTable reads hmtx from its table offset, with numberOfHMetrics and numGlyphs
        // bounding the entries.
        reader.getInput().setPosition(tables.get("hmtx")[0]);
        ObjectTable metrics = new ObjectTable(reader, u16(hhea, 34), u16(maxp, 4));

        GlyphTableBuilder builder = new GlyphTableBuilder(reader, shortLoca);
        // The returned count is the number of glyphs written; the builder's three streams hold the
        // new loca, glyf and hmtx.
        int count = builder.build(loca, glyf, metrics, indexMap);

        TreeMap<String, byte[]> subset = new TreeMap<String, byte[]>();
        // head, hhea and maxp are copies made by table(), so patching them leaves the source bytes
        // untouched.
        subset.put("head", head);
        // every glyph of the subset has a full horizontal metric
        putU16(hhea, 34, count);
        subset.put("hhea", hhea);
        // numGlyphs must match the rebuilt loca and hmtx, so it is set to the same count.
        putU16(maxp, 4, count);
        subset.put("maxp", maxp);
        subset.put("loca", builder.getPrimaryStream().toByteArray());
        subset.put("glyf", builder.getSecondaryStream().toByteArray());
        subset.put("hmtx", builder.getTertiaryStream().toByteArray());
        // Only these optional tables are carried over; cmap, post and any other table are left out
        // of the subset.
        for (String tag : new String[] { "cvt ", "fpgm", "prep", "name", "OS/2" })
        {
            if (tables.containsKey(tag))
            {
                subset.put(tag, table(data, tables, tag));
            }
        }
        return buildFont(subset);
    }

    /**
     * A single-font file of the tables (in tag order, each padded to four bytes), with the
     * checksums and the head table's checksum adjustment set.
     */
    private static byte[] buildFont(TreeMap<String, byte[]> tables) throws Exception
    {
        // checkSumAdjustment at head offset 8 is zeroed first, so the head checksum and the
        // whole-file sum do not include the old value. This changes the caller's head array in
        // place.
        byte[] head = tables.get("head");
        if (head != null)
        {
            putU32(head, 8, 0);
        }
        // power becomes the largest power of two not above count, and log its base-2 logarithm;
        // for example, 11 tables give power 8, log 3, searchRange 128 and rangeShift 176 - 128 =
        // 48.
        int count = tables.size();
        int power = 1;
        int log = 0;
        while (power * 2 <= count)
        {
            power *= 2;
            log++;
        }

        ByteArrayStream stream = new ByteArrayStream();
        BigEndianWriter writer = new BigEndianWriter(stream);
        // Offset table: version, numTables, searchRange, entrySelector, rangeShift.
        writer.writeInt(TRUE_TYPE);
        writer.writeUnsignedShort(count);
        writer.writeUnsignedShort(power * 16);
        writer.writeUnsignedShort(log);
        writer.writeUnsignedShort(count * 16 - power * 16);
        // Table data starts after the 12-byte header and one 16-byte record per table.
        int offset = 12 + count * 16;
        for (Map.Entry<String, byte[]> entry : tables.entrySet())
        {
            byte[] bytes = entry.getValue();
            for (int i = 0; i < 4; i++)
            {
                // Each tag is written as four single bytes; a tag shorter than four characters
                // would make charAt throw.
                writer.writeByte((byte) entry.getKey().charAt(i));
            }
            // The checksum covers the table's own unpadded bytes.
            writer.writeInt(ObjectHeader.checksum(bytes, 0, bytes.length));
            writer.writeInt(offset);
            writer.writeInt(bytes.length);
            // Offsets advance by the length rounded up to four; for example, 54 bytes take 56.
            offset += (bytes.length + 3) & ~3;
        }
        // values() iterates in the same key order as entrySet() above, so each table lands at the
        // offset its record names.
        for (byte[] bytes : tables.values())
        {
            writer.writeBytes(bytes, 0, bytes.length);
            for (int i = bytes.length; (i & 3) != 0; i++)
            {
                writer.writeByte((byte) 0);
            }
        }
        byte[] result = stream.toByteArray();
        if (head != null)
        {
            // Finds the head data by summing the padded lengths of the tables written before it,
            // in the same tag order.
            int headOffset = 12 + count * 16;
            for (Map.Entry<String, byte[]> entry : tables.entrySet())
            {
                if (entry.getKey().equals("head"))
                {
                    break;
                }
                headOffset += (entry.getValue().length + 3) & ~3;
            }
            // The adjustment is 0xB1B0AFBA minus the checksum of the whole file, written into the
            // output at checkSumAdjustment; the head array itself keeps 0.
            putU32(result, headOffset + 8, 0xB1B0AFBA - ObjectHeader.checksum(result, 0, result.length));
        }
        return result;
    }

    /**
     * table is a readTables entry, whose element 2 is the directory record's position in the file.
     */
    private static ObjectHeader readRecord(BigEndianReader reader, int[] table) throws Exception
    {
        // the table's directory record: tag, checksum, offset, length
        reader.getInput().setPosition(table[2]);
        return new ObjectHeader(reader);
    }

    private static void readCmap(FontDescriptor descriptor, byte[] cmap, int[] widths)
    {
        int best = -1;
        int bestRank = 0;
        boolean symbol = false;
        // numTables is at offset 2; encoding records are 8 bytes each (platform, encoding,
        // offset), starting at offset 4.
        int count = u16(cmap, 2);
        for (int i = 0; i < count; i++)
        {
            int platform = u16(cmap, 4 + i * 8);
            int encoding = u16(cmap, 6 + i * 8);
            int offset = (int) u32(cmap, 8 + i * 8);
            // A subtable offset too close to the end for its format field is skipped.
            if (offset + 2 > cmap.length)
            {
                continue;
            }
            int format = u16(cmap, offset);
            if (format != 4 && format != 12)
            {
                continue;
            }
            // Ranks: platform 3 encoding 10 gives 5, 3/1 gives 4, platform 0 gives 3 for format 12
            // and 2 otherwise, 3/0 gives 1, and anything else 0. A rank-0 subtable is never
            // chosen, and on ties the first record is kept.
            int rank = platform == 3 && encoding == 10 ? 5
                : platform == 3 && encoding == 1 ? 4
                : platform == 0 ? (format == 12 ? 3 : 2)
                : platform == 3 && encoding == 0 ? 1 : 0;
            if (rank > bestRank)
            {
                bestRank = rank;
                best = offset;
                // Only a chosen 3/0 subtable marks the font as symbolic.
                symbol = rank == 1;
            }
        }

        GlyphMap glyphs = new GlyphMap(symbol);
        ArrayList<int[]> ranges = new ArrayList<int[]>();
        // With no usable subtable, ranges stay empty and the glyph map holds only the default
        // glyph.
        if (best >= 0 && u16(cmap, best) == 4)
        {
            // segCountX2 is at offset 6; endCode starts at 14, startCode follows a 2-byte pad,
            // then idDelta and idRangeOffset, each segments * 2 bytes.
            int segments = u16(cmap, best + 6) / 2;
            int ends = best + 14;
            int starts = ends + segments * 2 + 2;
            int deltas = starts + segments * 2;
            int rangeOffsets = deltas + segments * 2;
            for (int s = 0; s < segments; s++)
            {
                int end = u16(cmap, ends + s * 2);
                int start = u16(cmap, starts + s * 2);
                int delta = s16(cmap, deltas + s * 2);
                int rangeOffset = u16(cmap, rangeOffsets + s * 2);
                ranges.add(new int[] { start, end });
                // Code 0xFFFF, which ends the final segment, never gets a glyph.
                for (int code = start; code <= end && code != 0xFFFF; code++)
                {
                    int glyphId;
                    if (rangeOffset == 0)
                    {
                        // The delta is added modulo 65536; for example, code 0x41 with delta -29
                        // gives glyph 36.
                        glyphId = (code + delta) & 0xFFFF;
                    }
                    else
                    {
                        // idRangeOffset counts from the position of its own entry; for example, an
                        // entry at 100 with rangeOffset 6 and code - start = 2 reads the glyph id
                        // at 110.
                        int at = rangeOffsets + s * 2 + rangeOffset + (code - start) * 2;
                        // An index past the table's end gives glyph 0, which addGlyph drops.
                        glyphId = at + 2 <= cmap.length ? u16(cmap, at) : 0;
                        if (glyphId != 0)
                        {
                            glyphId = (glyphId + delta) & 0xFFFF;
                        }
                    }
                    addGlyph(glyphs, code, glyphId, widths);
                }
            }
        }
        else if (best >= 0)
        {
            // Format 12: numGroups is at offset 12 and groups of 12 bytes (start, end, start
            // glyph) follow from offset 16.
            long groups = u32(cmap, best + 12);
            for (int g = 0; g < groups; g++)
            {
                int at = best + 16 + g * 12;
                long start = u32(cmap, at);
                // Only codes up to 0xFFFF are kept: ends are clamped and groups starting above are
                // skipped.
                long end = Math.min(u32(cmap, at + 4), 0xFFFF);
                long glyphId = u32(cmap, at + 8);
                if (start > 0xFFFF)
                {
                    continue;
                }
                ranges.add(new int[] { (int) start, (int) end });
                for (long code = start; code <= end; code++)
                {
                    // Glyph ids run consecutively from the group's start glyph; for example, start
                    // 0x20 with glyph 3 maps 0x22 to 5.
                    addGlyph(glyphs, (int) code, (int) (glyphId + code - start), widths);
                }
            }
        }
        // characters the font lacks get the missing glyph
        glyphs.setDefaultGlyph(new Glyph(0, 0, widths.length > 0 ? widths[0] : 0));

        // Ranges are kept even where no glyph was added, including the final 0xFFFF segment of a
        // format 4 table.
        int[] startCodes = new int[ranges.size()];
        int[] endCodes = new int[ranges.size()];
        for (int i = 0; i < startCodes.length; i++)
        {
            startCodes[i] = ranges.get(i)[0];
            endCodes[i] = ranges.get(i)[1];
        }
        descriptor.setSymbol(symbol);
        descriptor.setEncoding(new FontEncoding(startCodes, endCodes));
        descriptor.setGlyphTable(glyphs);
    }

    private static void addGlyph(GlyphMap glyphs, int code, int glyphId, int[] widths)
    {
        // Glyph 0 and ids at or beyond numGlyphs are not added, so widths[glyphId] is always in
        // range.
        if (glyphId > 0 && glyphId < widths.length)
        {
            glyphs.addGlyph(new Glyph(code, glyphId, widths[glyphId]));
        }
    }

    private static int[] readWidths(byte[] hmtx, int metricCount, int glyphCount)
    {
        // hmtx holds 4-byte pairs of advance and left side bearing; glyphs past metricCount, or
        // past a short table, repeat the last advance read. For example, metricCount 3 and
        // glyphCount 5 give widths[3] = widths[4] = widths[2].
        int[] widths = new int[glyphCount];
        int last = 0;
        for (int i = 0; i < glyphCount; i++)
        {
            if (i < metricCount && i * 4 + 2 <= hmtx.length)
            {
                last = u16(hmtx, i * 4);
            }
            widths[i] = last;
        }
        return widths;
    }

    /** The offset of the face whose full name is given, or of the first face. */
    private static int findFace(byte[] data, String fullName) throws Exception
    {
        // With no stream, faceOffsets reads a collection's offset list from the whole file array.
        int[] faces = faceOffsets(data, null);
        if (faces == null)
        {
            throw new IllegalStateException("Not a font file.");
        }
        // Names are compared only for collections; a single font, or a null name, returns its
        // first face at once.
        if (faces.length > 1 && fullName != null)
        {
            for (int face : faces)
            {
                Map<String, int[]> tables = readTables(data, face);
                if (tables.containsKey("name")
                    && fullName.equals(new NameTableReader(table(data, tables, "name")).getName(4)))
                {
                    return face;
                }
            }
        }
        return faces[0];
    }

    /** The offsets of the faces: one for a single font, several for a collection; null for no font. */
    private static int[] faceOffsets(byte[] header, DiagramModel stream) throws Exception
    {
        if (header.length < 12)
        {
            return null;
        }
        int tag = (int) u32(header, 0);
        if (tag == TRUE_TYPE || tag == OPEN_TYPE || tag == APPLE_TRUE_TYPE)
        {
            return new int[] { 0 };
        }
        if (tag != COLLECTION)
        {
            return null;
        }
        // numFonts is at ttcf offset 8, and the 4-byte face offsets follow the 12-byte header.
        int count = (int) u32(header, 8);
        byte[] list = stream != null ? readAt(stream, 12, count * 4) : header;
        // A list read from the stream starts at index 0; the whole file array holds it at index
        // 12.
        int first = stream != null ? 0 : 12;
        // A zero or negative count, or a list cut short, means no usable font.
        if (count <= 0 || list.length < first + count * 4)
        {
            return null;
        }
        int[] faces = new int[count];
        for (int i = 0; i < count; i++)
        {
            faces[i] = (int) u32(list, first + i * 4);
        }
        return faces;
    }

    /** Tag to { offset, length, directory record position } of the tables of a face. */
    private static Map<String, int[]> readTables(byte[] data, int face)
    {
        Map<String, int[]> tables = new LinkedHashMap<String, int[]>();
        // numTables is at face + 4; 16-byte records (tag, checksum, offset, length) start at face
        // + 12.
        int count = u16(data, face + 4);
        for (int i = 0; i < count; i++)
        {
            int at = face + 12 + i * 16;
            // A directory cut short ends the map early instead of failing.
            if (at + 16 > data.length)
            {
                break;
            }
            // ISO-8859-1 maps each byte to one char, so tags keep their four characters, including
            // the trailing space of "CFF ".
            String tag = new String(data, at, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            tables.put(tag, new int[] { (int) u32(data, at + 8), (int) u32(data, at + 12), at });
        }
        return tables;
    }

    private static Map<String, int[]> readTables(DiagramModel stream, int face) throws Exception
    {
        byte[] header = readAt(stream, face, 12);
        // A header shorter than 6 bytes gives no tables.
        int count = header.length < 6 ? 0 : u16(header, 4);
        byte[] directory = readAt(stream, face + 12, count * 16);
        Map<String, int[]> tables = new LinkedHashMap<String, int[]>();
        // Bounded by both the bytes actually read and the declared count, so a truncated directory
        // yields fewer entries.
        for (int i = 0; i + 16 <= directory.length && i < count * 16; i += 16)
        {
            String tag = new String(directory, i, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            tables.put(tag, new int[] { (int) u32(directory, i + 8), (int) u32(directory, i + 12), face + 12 + i });
        }
        return tables;
    }

    private static byte[] table(byte[] data, Map<String, int[]> tables, String tag)
    {
        int[] entry = tables.get(tag);
        if (entry == null)
        {
            throw new IllegalStateException("The font has no '" + tag.trim() + "' table.");
        }
        // The length is clamped to the bytes present; for example, offset 900 and length 200 in a
        // 1000-byte file copy 100 bytes.
        int length = Math.max(0, Math.min(entry[1], data.length - entry[0]));
        byte[] result = new byte[length];
        System.arraycopy(data, entry[0], result, 0, length);
        return result;
    }

    /** Up to count bytes from the offset (fewer at the end of the stream). */
    private static byte[] readAt(DiagramModel stream, long offset, int count) throws Exception
    {
        long available = Math.max(0, stream.getLength() - offset);
        // For example, asking for 16 bytes at offset 995 of a 1000-byte stream returns 5 bytes; an
        // offset past the end returns an empty array.
        byte[] result = new byte[(int) Math.max(0, Math.min(count, available))];
        stream.setPosition(offset);
        stream.readFully(result, 0, result.length);
        return result;
    }

    private static byte[] readAll(FilterableStream source) throws Exception
    {
        DiagramModel stream = source.openStream();
        try
        {
            return ByteUtil.readAllBytes(stream);
        }
        finally
        {
            stream.close();
        }
    }

    /**
     * Big-endian: the first byte is the high byte.
     */
    private static int u16(byte[] data, int at)
    {
        return ((data[at] & 0xFF) << 8) | (data[at + 1] & 0xFF);
    }

    private static int s16(byte[] data, int at)
    {
        // The cast sign-extends; for example, 0xFFF4 becomes -12.
        return (short) u16(data, at);
    }

    private static long u32(byte[] data, int at)
    {
        // Returned as a long so that values from 0x80000000 up stay positive; s32 casts back to a
        // signed int.
        return ((long) u16(data, at) << 16) | u16(data, at + 2);
    }

    private static int s32(byte[] data, int at)
    {
        return (int) u32(data, at);
    }

    private static void putU16(byte[] data, int at, int value)
    {
        data[at] = (byte) (value >> 8);
        data[at + 1] = (byte) value;
    }

    private static void putU32(byte[] data, int at, int value)
    {
        // The unsigned shift keeps the sign bit from spreading into the high half.
        putU16(data, at, value >>> 16);
        putU16(data, at + 2, value & 0xFFFF);
    }
}
