package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.zip.DeflaterOutputStream;

/**
 * Compresses with java.util.zip into the delegate's output stream.
 */
class FlateStreamEncoder extends WriteRejectingDelegate
{
    private DeflaterOutputStream deflater;

    FlateStreamEncoder(DiagramModel output) throws Exception
    {
        super(output);
        deflater = new DeflaterOutputStream(delegate.getOutputStream());
    }

    @Override
    public void encode(byte[] bytes, int offset, int count) throws Exception
    {
        deflater.write(bytes, offset, count);
        // finish ends the deflate stream, so encode is meant to be called once. A second write
        // after finish throws an IOException.
        deflater.finish();
    }

    @Override
    public void close() throws Exception
    {
        // Closing the deflater also closes the delegate's underlying output stream.
        deflater.close();
    }
}
