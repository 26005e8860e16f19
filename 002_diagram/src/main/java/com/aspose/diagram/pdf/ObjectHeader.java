/*
 * Reads and writes a fixed 16-byte header through big-endian reader and writer helpers: a 4-byte
 * type tag followed by count, size and flags as 32-bit integers, in the same order both ways. A
 * static checksum sums a byte range as big-endian words.
 */
package com.aspose.diagram.pdf;

public class ObjectHeader
{
    public final String type;
    private int count;
    private int size;
    private int flags;
    
    public int getCount() {
        return this.count;
    }
    
    public void setCount(final int count) {
        this.count = count;
    }
    
    public int getSize() {
        return this.size;
    }
    
    public void setSize(final int size) {
        this.size = size;
    }
    
    public int getFlags() {
        return this.flags;
    }
    
    public void setFlags(final int flags) {
        this.flags = flags;
    }
    
    /**
     * The field order here must match write so a written header reads back the same.
     */
    public ObjectHeader(final BigEndianReader binaryReader) throws Exception {
        this.type = new String(binaryReader.readBytes(4));
        this.setCount(binaryReader.readInt());
        this.setSize(binaryReader.readInt());
        this.setFlags(binaryReader.readInt());
    }
    
    public void write(final BigEndianWriter bigEndianWriter) throws Exception {
        // Each char is cast to one byte, keeping only its low 8 bits; a 4-char tag keeps the
        // header at 16 bytes.
        for (int i = 0; i < this.type.length(); ++i) {
            bigEndianWriter.writeByte((byte)this.type.charAt(i));
        }
        bigEndianWriter.writeInt(this.getCount());
        bigEndianWriter.writeInt(this.getSize());
        bigEndianWriter.writeInt(this.getFlags());
    }
    
    // Sums big-endian 32-bit words; trailing bytes are zero-padded into a last word
    public static int checksum(final byte[] data, final int offset, final int length) {
        int sum = 0;
        int pos = offset;
        // Sums wrap modulo 2^32 through int overflow. Example: bytes 01 02 03 04 05 06 with length
        // 6 give 0x01020304 plus the tail 0x05060000, which is 0x06080304.
        for (int wordCount = length / 4, i = 0; i < wordCount; ++i) {
            final int b0 = data[pos++] & 0xFF;
            final int b1 = data[pos++] & 0xFF;
            final int b2 = data[pos++] & 0xFF;
            final int b3 = data[pos++] & 0xFF;
            sum += (b3 | b2 << 8 | b1 << 16 | b0 << 24);
        }
        // At most three bytes remain after the whole words; when length is a multiple of 4, all
        // three tail values are 0 and add nothing.
        final int tail0 = (pos < offset + length) ? (data[pos++] & 0xFF) : 0;
        final int tail1 = (pos < offset + length) ? (data[pos++] & 0xFF) : 0;
        final int tail2 = (pos < offset + length) ? (data[pos++] & 0xFF) : 0;
        sum += (tail2 << 8 | tail1 << 16 | tail0 << 24);
        return sum;
    }
}
