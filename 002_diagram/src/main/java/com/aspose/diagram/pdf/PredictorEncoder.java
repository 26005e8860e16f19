package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

import com.github.jaiimageio.impl.plugins.tiff.TIFFT4Compressor;
import com.github.jaiimageio.impl.plugins.tiff.TIFFT6Compressor;

/**
 * Encodes bilevel image rows (one bit a pixel, rows padded to whole bytes, 0 black) with the
 * CCITT fax codes that the PDF CCITTFaxDecode filter reads: predictor 3 is Group 3 one-dimensional
 * coding (K 0), any other predictor Group 4 (K -1). The coding is lossless, so quality has no
 * effect.
 */
public class PredictorEncoder
{
    private int colors = 1;
    private boolean optimized;
    private boolean flushed;

    /** Components a pixel; only 1 (bilevel) can be fax coded. */
    public void setColors(int colors)
    {
        this.colors = colors;
    }

    /** With Group 3 coding, pads each end-of-line code so that it ends on a byte boundary. */
    public void setOptimized(boolean optimized)
    {
        this.optimized = optimized;
    }

    /** Flushes the output once the data is written. */
    public void setFlushed(boolean flushed)
    {
        this.flushed = flushed;
    }

    public void encode(byte[] data, int predictor, float quality, int columns, DiagramModel output) throws Exception
    {
        if (colors != 1)
        {
            throw new IllegalStateException("Only bilevel images can be fax coded.");
        }
        int stride = (columns + 7) / 8;
        int rows = stride == 0 ? 0 : data.length / stride;

        // the fax coders take 1 bits as black
        byte[] inverted = new byte[stride * rows];
        for (int i = 0; i < inverted.length; i++)
        {
            inverted[i] = (byte) ~data[i];
        }

        // worst case: every pixel a run of its own (up to 9 bits), plus end-of-line codes
        byte[] coded = new byte[inverted.length * 9 + rows * 4 + 64];
        int length;
        if (predictor == 3)
        {
            length = new TIFFT4Compressor().encodeT4(true, optimized, inverted, stride, 0, columns, rows, coded);
        }
        else
        {
            length = new TIFFT6Compressor().encodeT6(inverted, stride, 0, columns, rows, coded);
        }
        output.write(coded, 0, length);
        if (flushed)
        {
            output.flush();
        }
    }
}
