/*
 * Builds the binary page index stream. write sorts the pages and reserves one 18-byte header slot
 * for each ID from 0 up to the highest, plus one more for a name record when any page is named. It
 * then writes the counts, each slot's header and a trailing list of page IDs into one buffer and
 * flushes it to the stream. Meanwhile each slot's RecordEntry, holding compressed page content, is
 * appended to pageEntries in slot order.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;

class PageIndexWriter {
    private PageCollection pages;
    private FormulaCompiler context;
    private StreamWrapper stream;
    ShapeNode parent;

    ArrayList pageEntries;

    public PageIndexWriter(PageCollection pages, StreamWrapper stream, FormulaCompiler context) {
        this.pageEntries = new ArrayList();
        this.pages = pages;
        this.stream = stream;
        this.context = context;
    }

    void write() throws Exception {
        ArrayList pageSet = new ArrayList();
        int backgroundPages = 0;
        int maxShapeID = 0;

        for (Page page : pages) {
            CollectionUtils.addAndGetIndex(pageSet, page);
            if (page.getBackground() != 2)
                ++backgroundPages;
        }

        // The code below relies on ascending IDs: the last page supplies the highest ID, and the
        // gap loop counts forward.
        Collections.sort(pageSet, new PageComparator());
        if (pageSet.size() > 0)
            maxShapeID = ((Page) pageSet.get(pageSet.size() - 1)).getID() + 1;

        ArrayList entries = collectPageRefs(pageSet);
        // One extra slot holds the name record whenever any page has a name index.
        if (entries.size() > 0)
            ++maxShapeID;

        byte[] buffer = null;

        if (maxShapeID > 0)
        {
            // Example: pages with IDs 0 and 2, one of them counted in backgroundPages and one
            // named, give 3 slots plus 1, so the buffer is 28 + 4*18 + 1*4 = 104 bytes.
            buffer = new byte[28 + maxShapeID * 18 + backgroundPages * 4];
        }
        else
        {
            // With no pages, only the 20-byte header is written, holding a zero count at offset
            // 16.
            buffer = new byte[20];
        }
        buffer[0] = 20;
        int off = 16;

        System.arraycopy(ByteConverter.toBytes(backgroundPages), 0, buffer, off, 4);

        if (maxShapeID > 0) {
            off = 20;
            System.arraycopy(ByteConverter.toBytes(maxShapeID), 0, buffer, off, 4);
            // Slot headers start at offset 28, and bytes 24 to 27 stay zero.
            off += 8;
        }

        RecordEntry entry = null;
        int lastID = -1;
        for (int i = 0; i < pageSet.size(); ++i) {
            Page page = (Page) pageSet.get(i);
            int id = page.getID();

            // fill gaps in the page ID sequence with empty entries
            if (lastID + 1 != id) {
                // Adds one empty entry per missing ID, so lastID 0 and id 3 add two; their buffer
                // slots stay zero because only the offset moves.
                for (int j = 0; j < id - 1 - lastID; ++j) {
                    entry = new RecordEntry();
                    entry.setHeader(new ChunkHeader(0, 0, 0, 0, (short) 0));
                    pageEntries.add(entry);
                    off += 18;
                }
            }

            entry = buildPageEntry(page, null);
            pageEntries.add(entry);

            ShapeRecordEncoder.writeHeader(buffer, entry.getHeader(), off);
            off += 18;
            lastID = id;
        }

        if (entries.size() > 0) {
            entry = ShapeRecordEncoder.buildRecord(ShapeRecordEncoder.serializeEntries(entries),
                    201, (short) 66);
            pageEntries.add(entry);

            ShapeRecordEncoder.writeHeader(buffer, entry.getHeader(), off);
            off += 18;
        }

        // The trailing ID list uses the same test as backgroundPages, so it fills exactly the four
        // bytes per page reserved for it.
        for (Page page : pages) {
            if (page.getBackground() != 2) {
                System.arraycopy(ByteConverter.toBytes(page.getID()), 0, buffer, off, 4);
                off += 4;
            }
        }

        stream.write(buffer, 0, buffer.length);
        stream.flush();
    }

    /**
     * Returns one IdEntry, holding the ID and both name indexes, for each named page in sorted
     * page order.
     */
    private ArrayList collectPageRefs(ArrayList pageSet) {
        ArrayList items = new ArrayList();
        for (Page page : (ArrayList<Page>) pageSet) {
            // -1 marks a page with no name, so it gets no name entry.
            if (page.nameUIndex != -1)
                CollectionUtils.addAndGetIndex(items, new IdEntry(page.getID(), page.nameUIndex, page.nameIndex));

        }
        return items;
    }

    /**
     * Renders the page through PageContentWriter into memory and keeps the raw bytes as data and
     * an LZSS-compressed copy as payload; the chunk format is 210 when getBackground() is 2 and
     * 211 otherwise.
     */
    private RecordEntry buildPageEntry(Page page, ShapeNode parent) throws Exception {
        RecordEntry entry = new RecordEntry();
        entry.setKind(0);

        int format = (page.getBackground() == 2 ? 210
                : 211);
        entry.setHeader(new ChunkHeader(21, 0, 0, 0, (short) format));

        ByteArrayStream buffer = new ByteArrayStream();
        StreamWrapper stream = new StreamWrapper(buffer);
        PageContentWriter pw = new PageContentWriter(page, stream, context);
        pw.sheetInfo = parent;
        pw.writeContent();

        entry.setData(buffer.toByteArray());
        entry.setPayload(new LzssCodec().compressToBytes(new ByteArrayStream(entry.getData())));
        entry.setCompressed(true);

        // Padding of 4 applies only when the stream has a trailer and its format is not 0x52.
        if (entry.getHeader().hasTrailer() && entry.getHeader().getFlags() != 0x52)
            entry.setPadding(4);

        return entry;
    }
}
