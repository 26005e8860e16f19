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
    public void write(byte[] bytes, int offset, int count) throws Exception
    {
        deflater.write(bytes, offset, count);
    }

    @Override
    public void close() throws Exception
    {
        // finish writes the rest of the deflate stream; the delegate stays open for its owner.
        deflater.finish();
        deflater.flush();
    }
}
