package com.aspose.diagram;

/**
 * The header of one chunk: its id, type, data length and list flags, all starting at 0. The
 * subclasses read one version's layout and tell the header size and whether an 8-byte checksum
 * and a 4-byte trailer follow the data.
 */
abstract class ChunkHeaderBase {
    private int id;
    private int length;
    private int type;
    private int flags;

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int value) {
        this.length = value;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int value) {
        this.type = value;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    public abstract int getHeaderSize();

    public abstract boolean hasChecksum();

    public abstract boolean hasTrailer();
}
