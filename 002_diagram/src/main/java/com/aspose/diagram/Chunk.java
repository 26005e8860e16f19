package com.aspose.diagram;

import com.aspose.diagram.StringHelper;

/**
 * Holds a chunk's header, payload, and an optional checksum and trailer read from one buffer.
 */
class Chunk
{
    private byte[] data;
    private ChunkHeaderBase header;
    private ByteBlock trailer;
    private RawBlock checksum;

    Chunk(ChunkHeaderBase header, byte[] buffer, int offset)
    {
        this.header = header;
        readPayload(buffer, offset);
    }

    public byte[] getData()
    {
        return data;
    }

    public ChunkHeaderBase getHeader()
    {
        return header;
    }

    /**
     * The header holds the chunk type, and toString shows its id.
     */
    int getChunkType()
    {
        return header.getType();
    }

    public RawBlock getChecksum()
    {
        return checksum;
    }

    /**
     * Total size is header plus payload, plus the checksum and trailer only when they were
     * actually read.
     */
    public int getTotalSize()
    {
        int size = header.getHeaderSize() + data.length;
        if (checksum != null)
            size += checksum.getData().length;
        if (trailer != null)
            size += trailer.getBytes().length;
        return size;
    }

    @Override
    public String toString()
    {
        return StringHelper.format("Chunk: Type={0}, ID={1}.",
                new Object[]{Integer.valueOf(getHeader().getType()), Integer.valueOf(getHeader().getId())});
    }

    private void readPayload(byte[] buffer, int offset)
    {
        // The length is the declared payload size, so end is the payload's end plus the header bytes
        // measured from offset.
        int end = offset + header.getLength() + header.getHeaderSize();
        // The declared size runs past the buffer: shrink it to what is actually there.
        if (end > buffer.length)
        {
            end = buffer.length;
            header.setLength(buffer.length - offset - header.getHeaderSize());
            // The clipped size keeps 8 bytes for a checksum and 4 for a trailer. With buffer 100,
            // offset 0 and header 24, the length becomes 76, then 68, then 64.
            if (header.hasChecksum())
            {
                header.setLength(header.getLength() - 8);
                end -= 8;
            }
            if (header.hasTrailer())
            {
                header.setLength(header.getLength() - 4);
                end -= 4;
            }
        }

        // The checksum and trailer are read only if enough bytes remain. Otherwise they stay null
        // and add nothing to the total size.
        if (header.hasChecksum() && end <= buffer.length - 8)
        {
            checksum = new RawBlock(buffer, end);
            end += 8;
        }

        if (header.hasTrailer() && end <= buffer.length - 4)
            trailer = new ByteBlock(buffer, end, 4);

        data = new byte[header.getLength()];
        // The payload starts right after the header.
        System.arraycopy(buffer, offset + header.getHeaderSize(), data, 0, data.length);
    }
}
