/*
 * Writes header and footer settings as a fixed 76-byte block made of a preamble followed by two
 * 18-byte directory entries, one per record. Each record is produced by serializing into an
 * in-memory stream, using HeaderFooterWriter for type 204 and HeaderFooterFormatWriter for type
 * 205. The encoded header is then prefixed, the pair is compressed with LzssCodec, and the record
 * is kept in blocks. Only the 76-byte array is written to output; the compressed record data stays
 * in the package-visible blocks list and is not written by this method.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;

class HeaderFooterStreamWriter {
    private HeaderFooter headerFooter;
    private StreamWrapper output;
    ArrayList blocks = new ArrayList();

    public HeaderFooterStreamWriter(HeaderFooter headerFooter, StreamWrapper output) {
        this.headerFooter = headerFooter;
        this.output = output;
    }

    void write() throws Exception {
        byte[] data = new byte[76];
        data[0] = 0x18;
        int offset = 24;
        // The preamble has 0x18 at byte 0, 60 at bytes 4-7 and 2 at bytes 20-23 and 24-27; offset
        // then skips to 32, leaving bytes 28-31 zero.
        System.arraycopy(ByteConverter.getBytes(60), 0, data, 4, 4);
        System.arraycopy(ByteConverter.getBytes(2), 0, data, 20, 4);
        System.arraycopy(ByteConverter.getBytes(2), 0, data, offset, 4);
        offset += 8;
        {

            RecordEntry rec = new RecordEntry();
            ChunkHeader header;

            rec.setKind(0);
            header = new ChunkHeader(204, 0, 0, 0, (short) 67);
            rec.setHeader(header);

            ByteArrayStream stream2 = new ByteArrayStream();
            StreamWrapper s2 = new StreamWrapper(stream2);
            HeaderFooterWriter hfWriter = new HeaderFooterWriter(headerFooter, s2);
            hfWriter.writeHeaderFooter();

            rec.setRawData(stream2.toArray());
            // The header is encoded from the uncompressed payload length and placed in front of
            // the payload, so the compressed block carries its own header.
            byte[] encodedHeader = ShapeRecordEncoder.encodeOffset(rec.getHeader(), rec.getRawData().length, 0);
            byte[] enc = new byte[encodedHeader.length + rec.getRawData().length];
            System.arraycopy(encodedHeader, 0, enc, 0, encodedHeader.length);
            System.arraycopy(rec.getRawData(), 0, enc, encodedHeader.length, rec.getRawData().length);

            LzssCodec codec = new LzssCodec();
            byte[] res = codec.compressToBytes(new ByteArrayStream(enc));

            rec.setData(res);
            header = rec.getHeader();
            // After compression the header's offset field is overwritten with the compressed size,
            // and that is the value copied into the directory entry below.
            header.setOffset(rec.getData().length);
            blocks.add(rec);

            // Each directory entry is 18 bytes: type, index, length and offset as 4 bytes each,
            // then the flags as 2. The first entry spans bytes 32-49 and the second spans bytes
            // 50-67.
            System.arraycopy(ByteConverter.getBytes(header.getType()), 0, data, offset, 4);
            offset += 4;
            System.arraycopy(ByteConverter.getBytes(header.getIndex()), 0, data, offset, 4);
            offset += 4;
            System.arraycopy(ByteConverter.getBytes(header.getLength()), 0, data, offset, 4);
            offset += 4;
            System.arraycopy(ByteConverter.getBytes(header.getOffset()), 0, data, offset, 4);
            offset += 4;
            System.arraycopy(ByteConverter.getBytes(header.getFlags()), 0, data, offset, 2);
            offset += 2;
        }


        {

            // The second record follows the same steps as the first, but it uses type 205 and
            // takes its payload from HeaderFooterFormatWriter.
            RecordEntry rec = new RecordEntry();
            ChunkHeader header;

            rec.setKind(0);
            header = new ChunkHeader(205, 0, 0, 0, (short) 67);
            rec.setHeader(header);

            ByteArrayStream stream2 = new ByteArrayStream();
            StreamWrapper s2 = new StreamWrapper(stream2);
            HeaderFooterFormatWriter hfW4 = new HeaderFooterFormatWriter(headerFooter, s2);
            hfW4.write();

            rec.setRawData(stream2.toArray());
            byte[] encodedHeader = ShapeRecordEncoder.encodeOffset(rec.getHeader(), rec.getRawData().length, 0);
            byte[] enc = new byte[encodedHeader.length + rec.getRawData().length];
            System.arraycopy(encodedHeader, 0, enc, 0, encodedHeader.length);
            System.arraycopy(rec.getRawData(), 0, enc, encodedHeader.length, rec.getRawData().length);

            LzssCodec codec = new LzssCodec();
            byte[] res = codec.compressToBytes(new ByteArrayStream(enc));

            rec.setData(res);
            header = rec.getHeader();
            header.setOffset(rec.getData().length);
            blocks.add(rec);

            System.arraycopy(ByteConverter.getBytes(header.getType()), 0, data, offset, 4);
            offset += 4;
            System.arraycopy(ByteConverter.getBytes(header.getIndex()), 0, data, offset, 4);
            offset += 4;
            System.arraycopy(ByteConverter.getBytes(header.getLength()), 0, data, offset, 4);
            offset += 4;
            System.arraycopy(ByteConverter.getBytes(header.getOffset()), 0, data, offset, 4);
            offset += 4;
            System.arraycopy(ByteConverter.getBytes(header.getFlags()), 0, data, offset, 2);
            offset += 2;
        }

        // offset is 68 here (32 + 2 × 18), and it is the position passed to writeSequence together
        // with 2, inside the 76-byte array.
        ShapeRecordEncoder.writeSequence(data, offset, 2);
        output.write(data, 0, data.length);
        output.flush();
    }
}
