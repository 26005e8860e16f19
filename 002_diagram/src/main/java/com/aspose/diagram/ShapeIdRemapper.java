package com.aspose.diagram;

/**
 * Puts the chunks that a list chunk names into the order of its id list. The list data starts
 * with the length of its sub-header and the byte length of the id list; the four-byte ids follow
 * the sub-header. Each id picks the first candidate chunk with that id; ids with no candidate are
 * skipped.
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
