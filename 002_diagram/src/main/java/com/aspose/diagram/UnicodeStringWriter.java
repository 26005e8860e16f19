/*
 * Writes a string to a stream as the int 1, the text's bytes from Encoding.getUnicode(), and two
 * zero bytes, then flushes the stream.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

class UnicodeStringWriter {
    private String text;
    private StreamWrapper stream;

    public UnicodeStringWriter(String text, StreamWrapper stream) {
        this.text = text;
        this.stream = stream;
    }

    void write() throws Exception {
        byte[] textBytes = Encoding.getUnicode().getBytes(text);
        // 4-byte header, the UTF-16 text and two trailing zero bytes
        byte[] buffer = new byte[textBytes.length + 6];
        // Array allocation leaves the last two bytes zero, so only the header and the text are
        // copied in. For example, "AB" gives 4 text bytes and a 10-byte buffer.
        System.arraycopy(ByteConverter.intToBytes(1), 0, buffer, 0, 4);
        System.arraycopy(textBytes, 0, buffer, 4, textBytes.length);
        stream.write(buffer, 0, buffer.length);
        // Flushing right after the single write pushes the whole record through the stream before
        // write() returns.
        stream.flush();
    }
}
