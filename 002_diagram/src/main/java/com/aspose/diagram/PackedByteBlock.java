package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

/**
 * The bytes of a compressed stream. They are copied as stored and expanded by prepare, once. The
 * expanded bytes of a stream that is not a chunk stream begin with a 4-byte word (written by
 * ShapeRecordEncoder.encodeOffset) that is dropped, so the content starts where its readers
 * expect it.
 */
class PackedByteBlock extends ByteBlock
{
    private boolean expanded;
    private int skip;

    PackedByteBlock(byte[] sourceArray, int sourceIndex, int size, int skip)
    {
        super(sourceArray, sourceIndex, size);
        this.skip = skip;
    }

    @Override
    void prepare() throws Exception
    {
        if (expanded)
            return;
        byte[] bytes = new LzssCodec().decompressToBytes(new ByteArrayStream(getBytes()));
        setBytes(java.util.Arrays.copyOfRange(bytes, Math.min(skip, bytes.length), bytes.length));
        expanded = true;
    }
}
