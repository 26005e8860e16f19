/*
 * Serializes a WindowCollection as one byte buffer and writes it to the stream. The buffer holds a
 * header with the client size and window count, then an 18-byte table record per window, then a
 * 4-byte index per window. WindowSettingsWriter writes each window's settings to memory. The
 * result is prefixed with an encoded header, compressed with LzssCodec and kept in entries, and
 * the table record describes that compressed entry.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;

class WindowsStreamWriter {

    private WindowCollection windows;
    private StreamWrapper writer;
    /**
     * Collects each RecordEntry built by write, in window order; write only appends to it.
     */
    ArrayList entries = new ArrayList();

    public WindowsStreamWriter(WindowCollection windows, StreamWrapper writer) {
        this.windows = windows;
        this.writer = writer;
    }

    void write() throws Exception {
        int count = windows.getCount();
        byte[] data = null;

        if (count > 0) {
            // Sized as a 48-byte header plus 18 and 4 bytes per window plus 4 more. For example, 2
            // windows give 36 + 48 + 8 + 4 = 96 bytes; the loops fill up to byte 92, so the last 4
            // bytes stay zero. With no windows the buffer is 40 bytes and ends right after the
            // count at offset 36.
            data = new byte[18 * count + 48 + 4 * count + 4];
        } else {
            data = new byte[40];
        }

        data[0] = 40;

        int u = 8;
        System.arraycopy(ByteConverter.getBytes((short) windows.getClientWidth()), 0, data, u, 2);
        u = u + 2;
        System.arraycopy(ByteConverter.getBytes((short) windows.getClientHeight()), 0, data, u, 2);
        u = 36;
        System.arraycopy(ByteConverter.getBytes(count), 0, data, u, 4);
        if (count > 0) {
            u = 40;
            // With at least one window the count is written again at 40, and offsets 44 to 47 stay
            // zero before the table starts at 48.
            System.arraycopy(ByteConverter.getBytes(count), 0, data, u, 4);
            u = u + 8;
        }

        for (int i = 0; i < windows.getCount(); i++) {
            Window win = windows.get(i);

            RecordEntry entry = new RecordEntry();
            entry.setKind(0);
            entry.setHeader(new ChunkHeader(42, 0, 0, 0, (short) 67));

            ByteArrayStream mStream = new ByteArrayStream();
            StreamWrapper sw = new StreamWrapper(mStream);
            WindowSettingsWriter windowSettingsWriter = new WindowSettingsWriter(win, sw);
            windowSettingsWriter.write();
            entry.setRawData(mStream.toArray());

            byte[] offsetVal = ShapeRecordEncoder.encodeOffset(entry.getHeader(), entry.getRawData().length, 0);
            byte[] data2 = new byte[offsetVal.length + entry.getRawData().length];
            System.arraycopy(offsetVal, 0, data2, 0, offsetVal.length);
            System.arraycopy(entry.getRawData(), 0, data2, offsetVal.length, entry.getRawData().length);
            entry.setData(new LzssCodec().compressToBytes(new ByteArrayStream(data2)));
            // The header's offset field is overwritten with the compressed length, and that is the
            // value stored in the table below; encodeOffset above used the uncompressed length.
            entry.getHeader().setOffset(entry.getData().length);
            entries.add(entry);
            System.arraycopy(ByteConverter.getBytes(entry.getHeader().getType()), 0, data, u, 4);
            u = u + 4;
            System.arraycopy(ByteConverter.getBytes(entry.getHeader().getIndex()), 0, data, u, 4);
            u = u + 4;
            System.arraycopy(ByteConverter.getBytes(entry.getHeader().getLength()), 0, data, u, 4);
            u = u + 4;
            System.arraycopy(ByteConverter.getBytes(entry.getHeader().getOffset()), 0, data, u, 4);
            u = u + 4;
            System.arraycopy(ByteConverter.getBytes(entry.getHeader().getFlags()), 0, data, u, 2);
            u += 2;
        }
        for (int i = 0; i < windows.getCount(); i++) {
            System.arraycopy(ByteConverter.getBytes(i), 0, data, u, 4);
            u = u + 4;
        }
        writer.write(data, 0, data.length);
        writer.flush();
    }
}
