/*
 * Keeps directory entries in insertion order, addressed by unsigned 32-bit IDs. Entries can be
 * fetched by ID or only when an ID names a different entry. All entries are written to one stream,
 * padded with blank entries to a whole sector.
 */
package com.aspose.diagram;

import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.runtime.system.io.BinaryWriter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;

class StreamSectorList
    {
        private final ArrayList items = new ArrayList();

        DirectoryEntry getItem(long index)
        {
            // The ID is masked to its low 32 bits before it becomes a list index, so callers can
            // pass unsigned IDs held in a long.
            return (DirectoryEntry)items.get((int)(index & 0xFFFFFFFFL));
        }

        int size()
        {
            return items.size();
        }

        void addItem(DirectoryEntry item)
        {
        	CollectionUtils.addAndGetIndex(items,item);
        }

        DirectoryEntry getItemIfChanged(DirectoryEntry entry, long dirEntryId)
        {
            // Returns null for 0xFFFFFFFF, for an ID at or past the list size, or when the ID
            // points to the same entry object. For example, with 2 items, ID 3 gives null.
            return
                  (dirEntryId == 0xFFFFFFFFL || (dirEntryId & 0xFFFFFFFFL) < 0 || (dirEntryId & 0xFFFFFFFFL) >= items.size() || entry == getItem(dirEntryId)) ? null : getItem(dirEntryId);

        }

        ByteArrayStream serialize()  throws Exception{
            ByteArrayStream byteArrayStream = new ByteArrayStream();
            BinaryWriter binaryWriter = new BinaryWriter(byteArrayStream, Encoding.getUnicode());
            for (long i = 0; (i & 0xFFFFFFFFL) < items.size(); i += 1)
            {
                getItem(i).writeTo(binaryWriter);
            }
            // pad with empty entries up to a whole 512-byte sector

            DirectoryEntry dEntry = new DirectoryEntry();
            // Nothing is appended when the length is already a multiple of 512. An empty list
            // therefore produces an empty stream.
            while (byteArrayStream.getLength() % 512 != 0)
                dEntry.writeTo(binaryWriter);
            return byteArrayStream;
        }
    }
