/*
 * Splits a shape's foreign data into chunks of at most 8192 bytes and wraps each chunk with
 * ShapeRecordEncoder. It then writes one record to the output stream holding the total length, the
 * chunk count and each wrapped chunk's header. The wrapped chunks stay in the chunks list after
 * writing.
 */
package com.aspose.diagram;

import java.util.ArrayList;

import com.aspose.diagram.internal.system.ByteConverter;

class ForeignDataStreamWriter
{
    private Shape shape;
    private StreamWrapper output;
    ArrayList chunks = new ArrayList();

    public ForeignDataStreamWriter(Shape shape, StreamWrapper output)
    {
        this.shape = shape;
        this.output = output;
    }

    // Writes a 36-byte header followed by one 18-byte descriptor per 8192-byte chunk of the foreign data
    void writeForeignData() throws Exception
    {
        // For example, 20000 bytes give 3 chunks of 8192, 8192 and 3616 bytes, a 90-byte record,
        // and descriptors at offsets 36, 54 and 72; empty data gives 0 chunks and only the 36-byte
        // header.
        int chunkCount = this.countChunks();
        byte[] fddsRecord = new byte[18 * chunkCount + 36];
        fddsRecord[0] = (byte) 28;
        // The total data length goes at offset 8 and the chunk count at offset 28, both as 4-byte
        // values from ByteConverter.
        System.arraycopy(ByteConverter.getBytes(this.shape.getForeignData().getValue().length), 0, fddsRecord, 8, 4);
        int startIdx = 28;
        System.arraycopy(ByteConverter.getBytes(chunkCount), 0, fddsRecord, startIdx, 4);
        startIdx = startIdx + 8;
        RecordEntry chunksEntry = null;
        int fileOffset = 0;
        int bytesRemaining = this.shape.getForeignData().getValue().length;
        int destPos = 0;

        while(bytesRemaining > 0)
        {
            if (bytesRemaining > 8192)
            {
                fileOffset = 8192;
            }
            else
            {
                fileOffset = bytesRemaining;
            }

            byte[] canvasContentsData = new byte[fileOffset];
            System.arraycopy(this.shape.getForeignData().getValue(), destPos, canvasContentsData, 0, fileOffset);
            chunksEntry = ShapeRecordEncoder.wrapRecord(canvasContentsData, 31, (short)66);
            this.chunks.add(chunksEntry);
            ShapeRecordEncoder.writeHeader(fddsRecord, chunksEntry.getHeader(), startIdx);
            startIdx = startIdx + 18;
            bytesRemaining -= fileOffset;
            destPos += fileOffset;
        }

        this.output.write(fddsRecord, 0, fddsRecord.length);
        this.output.flush();
    }

    private int countChunks()
    {
        return (int)Math.ceil((double)this.shape.getForeignData().getValue().length / 8192.0D);
    }

}
