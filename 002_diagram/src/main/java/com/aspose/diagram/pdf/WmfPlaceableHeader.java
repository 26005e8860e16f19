/*
 * Reads a fixed header and checks it. The fields come in this order: key, handle, a box as left,
 * top, right and bottom, units per inch, a reserved word and a checksum. read throws when the
 * checksum does not match, so the other accessors are meaningful only after read returns normally.
 * hasArea and getBounds give the box size with its origin moved to 0,0.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;

public class WmfPlaceableHeader
{
    private long key;
    private short handle;
    private short left;
    private short top;
    private short right;
    private short bottom;
    private short unitsPerInch;
    private long reserved;
    private short checksum;
    
    public void read(final BinaryStreamReader reader) throws Exception {
        this.key = reader.readUInt32();
        this.handle = reader.readInt16();
        this.left = reader.readInt16();
        this.top = reader.readInt16();
        this.right = reader.readInt16();
        this.bottom = reader.readInt16();
        this.unitsPerInch = reader.readInt16();
        this.reserved = reader.readUInt32();
        this.checksum = reader.readInt16();
        this.verifyChecksum();
    }
    
    // The checksum is the XOR of all preceding 16-bit words of the header
    private void verifyChecksum() {
        // Each 32-bit field adds both halves; for example, key 0x12345678 contributes 0x5678 and
        // 0x1234 to the XOR.
        final short n = (short)((short)((short)((short)((short)((short)((short)((short)((short)((short)(0
                ^ (short)(this.key & 0xFFFFFFFFL & 0xFFFFL)) ^ (short)((this.key & 0xFFFFFFFFL & 0xFFFF0000L) >> 16))
                ^ this.handle) ^ this.left) ^ this.top) ^ this.right) ^ this.bottom) ^ this.unitsPerInch) ^ (short)(this.reserved & 0xFFFFFFFFL & 0xFFFFL))
                ^ (short)((this.reserved & 0xFFFFFFFFL & 0xFFFF0000L) >> 16));
        if (n != this.checksum) {
            throw new IllegalStateException("Metafile checksum is invalid.");
        }
    }
    
    public boolean hasArea() {
        // Width and height must both be strictly positive; for example, left 10 and right 10 give
        // no area.
        return this.right - this.left > 0 && this.bottom - this.top > 0;
    }
    
    public RectangleF getBounds() {
        // Example: left 100, top 50, right 400 and bottom 250 give a 300 by 200 rectangle at 0,0.
        return new RectangleF(0.0f, 0.0f, (float)(this.right - this.left), (float)(this.bottom - this.top));
    }
    
    public int getUnitsPerInch() {
        return this.unitsPerInch;
    }
}
