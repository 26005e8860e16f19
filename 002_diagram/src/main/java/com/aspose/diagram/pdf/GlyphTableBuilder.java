/*
 * Builds a subset of a TrueType font's 'glyf' and 'loca' tables. build first reads the source loca
 * offsets, then copies each glyph's record into a new glyf stream in new-glyph-id order, and
 * finally writes a new loca table over those copies. Composite glyphs have their component ids
 * renumbered, and any component that is not yet mapped is added to the maps, so the copying loop
 * picks it up as well. One CID entry per glyph goes to the tertiary stream. The three stream
 * getters return null until build has run.
 */
package com.aspose.diagram.pdf;
import com.aspose.diagram.collections.SortedIntMap;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

/// <summary>
/// Helper class to build 'glyf' and 'loca' tables.
/// </summary>
public class GlyphTableBuilder
{
    private BigEndianReader glyphStream;
    private boolean shortLocFormat;
    /**
     * Byte offsets of each source glyph within the glyf table, in source glyph order.
     */
    private int[] glyphOffsets;
    /**
     * New loca offsets: one per written glyph plus a final end offset.
     */
    private IntList locaTable;

    private ByteArrayStream primaryStream;
    private ByteArrayStream secondaryStream;
    private ByteArrayStream tertiaryStream;

    public ByteArrayStream getPrimaryStream()
    {
        return primaryStream;
    }
    public ByteArrayStream getSecondaryStream()
    {
        return secondaryStream;
    }
    public ByteArrayStream getTertiaryStream()
    {
        return tertiaryStream;
    }

    /// <summary>
    /// Initializes a new <see cref="GlyphTableBuilder"/> with the provided stream.
    /// </summary>
    /// <param name="glyphStream">The glyph stream.</param>
    /// <param name="shortLocFormat">true if 'loca' format uses short values.</param>
    public GlyphTableBuilder(BigEndianReader glyphStream, boolean shortLocFormat)
    {
        this.glyphStream = glyphStream;
        this.shortLocFormat = shortLocFormat;
    }

    /// <summary>
    /// Writes appropriate 'glyf' and 'loca' streams.
    /// </summary>
    /// <param name="locaHeader">The 'loca' table header.</param>
    /// <param name="glyfHeader">The 'glyf' table header.</param>
    /// <param name="cids">The CIDs collection.</param>
    /// <param name="globalIndexMap">The global index mapping.</param>
    public int build(ObjectHeader locaHeader, ObjectHeader glyfHeader, ObjectTable cids, SortedIntMap globalIndexMap) throws Exception
    {
        loadGlyphOffsets(locaHeader);
        writeGlyphData(glyfHeader, cids, globalIndexMap);
        writeGlyphOffsets();
        // The loca table holds one entry more than there are glyphs, so this returns the number of
        // glyphs written.
        return locaTable.getCount() - 1;
    }

    private void loadGlyphOffsets(ObjectHeader locaHeader) throws Exception
    {
        // Here the header's size is used as the table's file offset and its flags as its byte
        // length.
        glyphStream.getInput().setPosition(locaHeader.getSize());

        if (shortLocFormat)
        {
            final int count = locaHeader.getFlags() / 2;
            glyphOffsets = new int[count];
            for (int i = 0; i < count; ++i)
            {
                // Short entries store offset divided by 2. For example, a table length of 10 gives
                // 5 entries, and a stored value of 16 gives offset 32.
                glyphOffsets[i] = (glyphStream.readUnsignedShort() & 0xFFFF) * 2;
            }
        }
        else
        {
            final int count = locaHeader.getFlags() / 4;
            glyphOffsets = new int[count];
            for (int i = 0; i < count; ++i)
            {
                glyphOffsets[i] = glyphStream.readInt();
            }
        }
    }

    private void writeGlyphOffsets() throws Exception
    {
        primaryStream = new ByteArrayStream();
        BigEndianWriter w = new BigEndianWriter(primaryStream);
        if (shortLocFormat)
        {
            for (int i = 0; i < locaTable.getCount(); ++i)
            {
                // Halving loses nothing, because writeGlyphData pads every glyph to an even
                // length.
                w.writeUnsignedShort(locaTable.get(i) / 2);
            }
        }
        else
        {
            for (int i = 0; i < locaTable.getCount(); ++i)
            {
                w.writeInt(locaTable.get(i));
            }
        }
    }

    private void writeGlyphData(ObjectHeader glyfHeader, ObjectTable cids, SortedIntMap indexMap) throws Exception
    {
        // The copy maps new id to old id and is sorted by new id, so index i walks the glyphs in
        // output order.
        SortedIntMap newGidMap = copyIndexMap(indexMap);
        locaTable = new IntList();

        secondaryStream = new ByteArrayStream();
        BigEndianWriter w = new BigEndianWriter(secondaryStream);

        tertiaryStream = new ByteArrayStream();
        BigEndianWriter obj = new BigEndianWriter(tertiaryStream);

        // size() is re-read on every pass, so components appended inside the loop are also copied.
        for (int i = 0; i < newGidMap.size(); ++i)
        {
            // The start offset is recorded before any bytes are written. A glyph that writes
            // nothing therefore gets the same offset as the next one, which marks it as empty.
            locaTable.add((int)w.getStream().getPosition());

            int osgid = (Integer)newGidMap.getValueAt(i);
            int len = 0;

            if (osgid >= 0 && osgid + 1 < glyphOffsets.length)
            {
                int start = glyphOffsets[osgid];
                len = glyphOffsets[osgid + 1] - start;
                // Bad or out-of-range offsets make the glyph empty. For example, start 100, next
                // 160 and a table length of 150 give len 60, which is more than 50, so len becomes
                // 0.
                if (start < 0 || len < 0 || len > glyfHeader.getFlags() - start)
                {
                    len = 0;
                }
                else
                {
                    glyphStream.getInput().setPosition(glyfHeader.getSize() + start);
                }
            }

            if (len > 0)
            {
                short numberOfContours = glyphStream.readShort();

                // A negative contour count marks a composite glyph
                if (numberOfContours < 0)
                {
                    w.writeUnsignedShort(numberOfContours);

                    // The 8 bytes are the composite's bounding box, copied unchanged.
                    byte[] buffer = glyphStream.readBytes(8);

                    w.writeBytes(buffer, 0, buffer.length);

                    int flags;

                    do
                    {
                        flags = glyphStream.readUnsignedShort() & 0xFFFF;

                        w.writeUnsignedShort(flags);

                        int gid = glyphStream.readUnsignedShort() & 0xFFFF;
                        int n;
                        Object found = indexMap.getByKey(gid);
                        if (found != null)
                        {
                            n = (Integer)found;
                        }
                        else
                        {
                            // An unmapped component gets the id after the largest new id: if the
                            // last key is 7, the component becomes 8 and is added to both maps.
                            n = newGidMap.getKeyAt(newGidMap.size() - 1) + 1;
                            indexMap.add(gid, n);
                            newGidMap.add(n, gid);
                        }

                        // The component's arguments and transform are copied verbatim; only the
                        // glyph index is rewritten.
                        byte[] componentData = glyphStream.readBytes(getComponentSize(flags));

                        w.writeUnsignedShort(n);
                        w.writeBytes(componentData, 0, componentData.length);
                    }
                    while ((flags & 0x20) != 0);

                    // The instructions flag is read from the last component's flags.
                    if ((flags & 0x100) != 0)
                    {
                        int n = glyphStream.readUnsignedShort() & 0xFFFF;
                        byte[] instructions = glyphStream.readBytes(n);
                        w.writeUnsignedShort(n);
                        w.writeBytes(instructions, 0, instructions.length);
                    }
                }
                else
                {
                    // Rewinding 2 bytes makes the simple glyph's copy include its contour count,
                    // so the whole len bytes are copied.
                    glyphStream.getInput().setPosition(glyphStream.getInput().getPosition() - 2);

                    byte[] buffer = glyphStream.readBytes(len);
                    w.writeBytes(buffer, 0, buffer.length);
                }

                // Keep glyph data aligned to an even length
                if (ByteUtil.isOdd(w.getStream().getPosition()))
                {
                    w.writeByte((byte)0);
                }
            }

            // A CID entry is written for every glyph, empty ones included, in the same order as
            // the loca entries.
            cids.entryAt(osgid).write(obj);
        }

        // The closing offset gives the last glyph's length.
        locaTable.add((int)w.getStream().getPosition());
    }

    private static int getComponentSize(int flags)
    {
        // Word-sized arguments (flag 0x0001) take 4 bytes and byte arguments take 2. At most one
        // scale form is added: 2, 4 or 8 bytes. For example, flags 0x0009 give 4 + 2 = 6.
        int size = ((flags & 0x0001) != 0) ? 4 : 2;

        if ((flags & 0x0008) != 0)
        {
            size += 2;
        }
        else if ((flags & 0x0040) != 0)
        {
            size += 4;
        }
        else if ((flags & 0x0080) != 0)
        {
            size += 8;
        }

        return size;
    }

    /**
     * Swaps keys and values, turning the old-to-new map into a new-to-old map sorted by new id.
     */
    private static SortedIntMap copyIndexMap(SortedIntMap indexMap)
    {
        SortedIntMap newMap = new SortedIntMap();
        for (int i = 0; i < indexMap.size(); ++i)
        {
            int key = indexMap.getKeyAt(i);
            int data = (Integer)indexMap.getValueAt(i);
            newMap.add(data, key);
        }
        return newMap;
    }
}
