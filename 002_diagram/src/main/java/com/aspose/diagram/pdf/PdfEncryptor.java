/*
 * Holds a byte array and a length and passes both, with offset 0, to each DeflateStream it opens.
 * compress writes one buffer through such a stream into an in-memory stream and returns the bytes
 * that stream holds once the write returns.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

public class PdfEncryptor
{
    private final byte[] data;
    private final int length;

    public PdfEncryptor(byte[] data, int length)
    {
        this.data = data;
        this.length = length;
    }

    public byte[] compress(byte[] buffer) throws Exception
    {
        ByteArrayStream output = new ByteArrayStream();
        try 
        {
            DeflateStream deflate = openStream(output);
            deflate.write(buffer, 0, buffer.length);

            return output.toByteArray();
        }
        finally
        {
            if (output != null) output.close();
        }
    }

    public DeflateStream openStream(DiagramModel output)
    {
        return new DeflateStream(output, data, 0, length);
    }
}
