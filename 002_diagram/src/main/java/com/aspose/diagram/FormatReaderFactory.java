/*
 * Picks header and record parser classes by version number. createReader decides by its own ver
 * argument, while readRecord decides by the version stored at construction. readRecord parses a
 * header at the offset and returns null for a header with a negative length, a negative type, or a
 * type above 1000000 paired with a negative id. Any other header is wrapped with the same bytes
 * and offset into a Chunk. Callers of readRecord must expect null.
 */
package com.aspose.diagram;

/**
 * Creates record readers that match the Visio version of the file.
 */
class FormatReaderFactory 
{ 
    private int version;

    int getVersion() 
    {
        return version;
    }


    public FormatReaderFactory(int version) 
    {
        this.version = version;
    }

    public BiffRecord createReader(byte[] data, int offset, int ver) throws Exception 
    {
        // Only the ver argument is checked here, not the stored version: 5 or lower gives the
        // legacy header, 6 and above give ChunkHeader.
        if (ver < 6)
        {
            return new LegacyChunkHeader(data, offset, ver);
        }
        return new ChunkHeader(data, offset);
    }

    private ChunkHeaderBase selectReader(byte[] bytes, int offset) throws Exception
    {
        // Three cases by the stored version: below 6 gives ShapeRowRecord, exactly 6 gives
        // TypedRecord, and 7 or higher gives TrailingZeroRecord.
        if (version < 6)
            return new ShapeRowRecord(bytes, offset);

        else if (version == 6)
            return new TypedRecord(bytes, offset);

        else
            return new TrailingZeroRecord(bytes, offset);
    }

    public Chunk readRecord(byte[] bytes, int offset) throws Exception
    {
        ChunkHeaderBase blocks = selectReader(bytes, offset);

        // records with invalid bounds are skipped
        if (blocks.getLength() < 0 
            || blocks.getType() < 0
            || (blocks.getType() > 1000000 && blocks.getId() < 0))
        {
            // A null return is the skip signal, so no Chunk is built over a header whose length or
            // type cannot be used.
            return null;
        }

        return new Chunk(blocks, bytes,  offset);
    }
}
