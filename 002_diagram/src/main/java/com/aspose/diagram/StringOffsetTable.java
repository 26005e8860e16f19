/*
 * Keeps a list of offsets that are read from and written to a stream as unsigned 32-bit values.
 * The no-argument constructor starts with an empty list. The stream constructor rewinds the source
 * and reads length divided by four values. add appends one value, and toBytes writes every stored
 * offset back, in list order, into a new ByteArrayStream.
 */
package com.aspose.diagram;

import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.BinaryWriter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.ArrayList;

class StringOffsetTable
{
    private final ArrayList<Long> offsets = new ArrayList<Long>();
    
    StringOffsetTable()
    {
    }

    StringOffsetTable(DiagramModel source) throws Exception
    {
        source.setPosition(0L);

        // each offset is stored as four bytes
        int count = (int)source.getLength() / 4;
        // A length that is not a multiple of four drops the trailing bytes; a 10-byte source gives
        // 2 offsets.
        readStrings(source, count);
    }

    void readStrings(DiagramModel source, int count) throws Exception
    {
        BinaryStreamReader reader = new BinaryStreamReader(source, Encoding.getUnicode());
        for (int i = 0; i < count; ++i)
        {
        	long offset = reader.readUInt32();
            CollectionUtils.addAndGetIndex(offsets, offset);
        }
    }

    ByteArrayStream toBytes() throws Exception
    {
        ByteArrayStream mem = new ByteArrayStream();
        BinaryWriter writer = new BinaryWriter(mem, Encoding.getUnicode());

        for (long i = 0; (i & 0xFFFFFFFFL) < offsets.size(); ++i)
        {
            // The mask keeps only the low 32 bits, so 0x100000005 is written as 5.
            writer.writeUInt32(getOffset(i) & 0xFFFFFFFFL);
        }

        return mem;
    }

    void add(long value)
    {
        CollectionUtils.addAndGetIndex(offsets, value);
    }

    long getOffset(long index)
    {
    	return offsets.get((int)(index & 0xFFFFFFFFL));
    }

    int size()
    {
        return offsets.size();
    }
}
