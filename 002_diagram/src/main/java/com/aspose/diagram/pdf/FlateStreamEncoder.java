/*
 * Compresses everything written to it with java.util.zip deflate and sends the output to the
 * delegate's output stream. close ends the compressed stream but leaves the delegate open.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

class FlateStreamEncoder extends WriteRejectingDelegate
{
    private DeflaterOutputStream deflater;
    private Deflater compressor;

    FlateStreamEncoder(DiagramModel output) throws Exception
    {
        super(output);
        compressor = new Deflater();
        deflater = new DeflaterOutputStream(delegate.getOutputStream(), compressor);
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
        try
        {
            deflater.finish();
            deflater.flush();
        }
        finally
        {
            // end frees the Deflater's native memory even when finish or flush throws, so close
            // must be the last call on this encoder.
            compressor.end();
        }
    }
}
