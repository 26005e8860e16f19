/*
 * Stream source backed by a byte array; each openStream call returns a new ByteArrayStream over
 * that same array.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

/// <summary>
/// Data held inline as a byte array
/// </summary>
public class InlineByteStream extends  FilterableStream
{
    private final byte[] data;

    public byte[] getData()
    {
        return this.data;
    }

    public InlineByteStream(byte[] content)
    {
        this.data = content;
    }

    @Override
    public DiagramModel openStream() throws Exception
    {
        return new ByteArrayStream(getData());
    }

    /**
     * Counts as encoded whenever any array was supplied, whatever its contents.
     */
    @Override
    public boolean isEncoded()
    {
        return getData() != null;
    }
	
}
