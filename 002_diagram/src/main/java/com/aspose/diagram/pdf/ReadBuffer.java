/*
 * A fixed-size byte buffer filled in chunks from a BinaryReader's source, with position counting
 * the bytes already stored.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.pdf.BinaryReader;

public class ReadBuffer
{
    private final byte[] buffer;
    private int position;
    
    public ReadBuffer(final int n) {
        this.buffer = new byte[n];
        this.position = 0;
    }
    
    public byte[] getBuffer() {
        return this.buffer;
    }
    
    public boolean isFull() {
        return this.position == this.buffer.length;
    }
    
    /**
     * Example: with a buffer of size 8, reads of 5 and then 3 return false and then true; a read
     * that would pass the end makes arraycopy throw.
     */
    public boolean readFrom(final int n, final BinaryReader reader) throws Exception {
        System.arraycopy(reader.getSource().readBytes(n), 0, this.buffer, this.position, n);
        this.position += n;
        return this.position == this.buffer.length;
    }
}
