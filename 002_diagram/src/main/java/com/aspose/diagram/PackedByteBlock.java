package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

/**
 * The bytes of a compressed stream. They are copied as stored and expanded by prepare, once.
 */
class PackedByteBlock extends ByteBlock
{
    private boolean expanded;

    PackedByteBlock(byte[] sourceArray, int sourceIndex, int size)
    {
        super(sourceArray, sourceIndex, size);
    }

    @Override
    void prepare() throws Exception
    {
        if (expanded)
            return;
        setBytes(new LzssCodec().decompressToBytes(new ByteArrayStream(getBytes())));
        expanded = true;
    }
}
