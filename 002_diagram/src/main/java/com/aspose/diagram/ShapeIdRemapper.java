package com.aspose.diagram;

/**
 * Puts the chunks that a list chunk names into the order of its id list. The list data starts
 * with the length of its sub-header and the byte length of the id list; the four-byte ids follow
 * the sub-header. Each id picks the first candidate chunk with that id; ids with no candidate are
 * skipped. An id list that runs past the data goes on in the 8 checksum bytes, which are then
 * appended to the data as SheetChunkReader.loadShapeRefs does: the writers
 * (ShapeRecordEncoder.createArrayRecord, buildShapeListRecord, ...) put the last two ids there.
 */
class ShapeIdRemapper extends ElementProcessor
{
    private Chunk list;
    private RecordList candidates;
    private RecordList result;
    private int offset = -1;
    private int length = -1;

    ShapeIdRemapper(PathNode owner, Chunk list, RecordList candidates, RecordList result) throws Exception
    {
        super(owner);
        this.list = list;
        this.candidates = candidates;
        this.result = result;
    }

    /**
     * Where the ids start, instead of the position the list data gives.
     */
    void setOffset(int value)
    {
        offset = value;
    }

    /**
     * The byte length of the id list, instead of the one the list data gives.
     */
    void setLength(int value)
    {
        length = value;
    }

    @Override
    protected void execute() throws Exception
    {
        byte[] data = list.getData();
        if (list.getChecksum() != null && data.length >= 8
                && 8L + ByteReader.readInt32(data, 0) + ByteReader.readInt32(data, 4) > data.length)
        {
            data = new byte[list.getData().length + list.getChecksum().getData().length];
            System.arraycopy(list.getData(), 0, data, 0, list.getData().length);
            System.arraycopy(list.getChecksum().getData(), 0, data, list.getData().length, list.getChecksum().getData().length);
        }
        if (data.length < 8)
            return;
        int start = offset >= 0 ? offset : 8 + ByteReader.readInt32(data, 0);
        int bytes = length >= 0 ? length : ByteReader.readInt32(data, 4);
        if (start < 0 || bytes <= 0)
            return;
        int end = (int) Math.min((long) start + bytes, data.length);
        for (int pos = start; pos + 4 <= end; pos += 4)
        {
            int id = ByteReader.readInt32(data, pos);
            for (int i = 0; i < candidates.getCount(); i++)
            {
                Chunk chunk = (Chunk) candidates.get(i);
                if (chunk.getHeader().getId() == id)
                {
                    result.add(chunk);
                    break;
                }
            }
        }
    }
}
