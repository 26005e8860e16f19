package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

/**
 * The pieces the binary VSD save and open rest on (VisioDocumentWriter writes the document stream
 * LZSS-compressed into a compound file; DocumentReader2 reads it back): what is written comes
 * back byte for byte.
 */
class BinaryFormatRulesTest
{
    /** Compressed chunks: repeats become back references, also past the 4096-byte window. */
    @Test
    void lzssRoundTripsAndShortensRepeats() throws Exception
    {
        byte[] repeated = "abcabcabcabcabcabcabcabcabcabc".getBytes(StandardCharsets.US_ASCII);
        byte[] packed = new LzssCodec().compressToBytes(new ByteArrayStream(repeated));
        assertTrue(packed.length < repeated.length / 2, "packed to " + packed.length);
        assertArrayEquals(repeated, new LzssCodec().decompressToBytes(new ByteArrayStream(packed)));

        byte[] long_ = new byte[20000];
        for (int i = 0; i < long_.length; i++)
            long_[i] = (byte) ((i * 7 % 13) + (i % 300 < 150 ? 'a' : 'A'));
        byte[] packedLong = new LzssCodec().compressToBytes(new ByteArrayStream(long_));
        assertArrayEquals(long_, new LzssCodec().decompressToBytes(new ByteArrayStream(packedLong)));
    }

    /** The compound file: a large stream (regular sectors) and a small one (mini stream) read back whole. */
    @Test
    void compoundFileKeepsItsStreams() throws Exception
    {
        byte[] document = new byte[70000];
        for (int i = 0; i < document.length; i++)
            document[i] = (byte) (i * 31);
        byte[] summary = "small stream".getBytes(StandardCharsets.US_ASCII);

        CompoundStreamWriter writer = new CompoundStreamWriter(VisioDocumentWriter.primaryClsid);
        writer.getRoot().addStream("VisioDocument", new ByteArrayStream(document));
        writer.getRoot().addStream("\u0005SummaryInformation", new ByteArrayStream(summary));
        ByteArrayStream file = new ByteArrayStream();
        writer.write(file);
        byte[] bytes = file.toArray();
        assertEquals(0xD0, bytes[0] & 0xFF);
        assertEquals(0xCF, bytes[1] & 0xFF);

        CompoundStreamWriter reader = new CompoundStreamWriter(new ByteArrayStream(bytes));
        assertArrayEquals(document, reader.getRoot().openStream("VisioDocument").toArray());
        assertArrayEquals(summary, reader.getRoot().openStream("\u0005SummaryInformation").toArray());
    }
}
