/*
 * Reads a fixed sequence of header fields (a key, a handle, a bounding box, units per inch and a
 * reserved value) and rejects the header when its stored checksum does not match. The bounds are
 * reported with their origin moved to 0, 0.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RectangleInt;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;

public class WmfHeader
{
    private long key;
    private int handle;
    private short left;
    private short top;
    private short right;
    private short bottom;
    private int inch;
    private long reserved;
    private int checksum;

    public WmfHeader() {
    }


    public void read(BinaryStreamReader reader)throws Exception{

        key = reader.readUInt32();
        handle = reader.readUInt16();
        left = reader.readInt16();
        top = reader.readInt16();
        right = reader.readInt16();
        bottom = reader.readInt16();
        inch = reader.readUInt16();
        reserved = reader.readUInt32();
        checksum = reader.readUInt16();

        verifyChecksum();
    }

    private void verifyChecksum()throws Exception {

        // The checksum XORs every preceding 16-bit word, with the 32-bit key and reserved value
        // split into halves; only the low 16 bits are compared, so sign extension of the box
        // values has no effect.
        int actual = 0;

        actual ^= ((int)(key & 0xffffffffL & 0xffffL));
        actual ^= ((int)((key & 0xffffffffL & 0xffff0000L) >> 16));
        actual ^= handle;
        actual ^= left;
        actual ^= top;
        actual ^= right;
        actual ^= bottom;
        actual ^= inch;
        actual ^= ((int)(reserved & 0xffffffffL & 0xffffL));
        actual ^= ((int)((reserved & 0xffffffffL & 0xffff0000L) >> 16));

        if (((actual) & 0xffff ) != (checksum & 0xffff )) {
            throw new Exception("Metafile checksum is invalid.");
        }
    }

    public boolean hasArea() {

        return (right - left > 0 && bottom - top > 0);
    }

    public RectangleInt getBounds() {

        return new RectangleInt(0, 0, right - left,  bottom - top);
    }

    public int getUnitsPerInch() {

        return inch;
    }
}
