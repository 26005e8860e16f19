/*
 * Holds one binary record as a header, a payload and optional prefix and suffix bytes, and lays
 * them out end to end in one array.
 */
package com.aspose.diagram;

class BinaryRecord {

    private RecordHeader header;
    private byte[] payload;
    private byte[] suffix;
    private byte[] prefix;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] value) {
        payload = value;
    }

    public RecordHeader getHeader() {
        return header;
    }

    public void setHeader(RecordHeader value) {
        header = value;
    }

    public void setSuffix(byte[] value) {
        suffix = value;
    }

    public void setPrefix(byte[] value) {
        prefix = value;
    }

    /**
     * Header and payload must be set; a null prefix or suffix adds nothing, so header size 8,
     * payload 10 and suffix 4 give 22.
     */
    public int getTotalLength() {
        int len = header.getSize() + payload.length;

        if (prefix != null)
            len += prefix.length;

        if (suffix != null)
            len += suffix.length;

        return len;
    }

    public byte[] toBytes() {
        byte[] data;

        // The array is sized from header.getSize(), so that size must equal the length of
        // header.toBytes().
        data = new byte[getTotalLength()];

        byte[] headerBytes = getHeader().toBytes();
        int pos = 0;
        System.arraycopy(headerBytes, 0, data, pos, headerBytes.length);
        pos += headerBytes.length;

        System.arraycopy(getPayload(), 0, data, pos, getPayload().length);
        pos += getPayload().length;

        // The prefix is written after the payload, not before the header.
        if (prefix != null) {
            System.arraycopy(prefix, 0, data, pos, prefix.length);
            pos += prefix.length;
        }

        if (suffix != null)
            System.arraycopy(suffix, 0, data, pos, suffix.length);

        return data;
    }
}
