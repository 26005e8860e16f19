package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

/**
 * Size 3 is one type byte plus two value bytes.
 */
class IntConstant extends IntRange {
    // Member Variables
    private int value;


    // Methods
    public IntConstant(byte[] data, int startIndex) {
        super(3);

        // startIndex points at the type byte, so the two value bytes that toBytes writes start
        // one byte later.
        value = ByteReader.readInt16(data, startIndex + 1);
    }

    public IntConstant(int value) {
        super(3);

        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String format(String... args) {
        return Integer.toString(getValue());
    }

    @Override
    public byte[] toBytes() {
        byte[] b = new byte[getLength()];
        // type code followed by the two-byte value
        b[0] = 98;
        // Only the first two bytes of the int's encoding are written.
        System.arraycopy(ByteConverter.getBytes(getValue()), 0, b, 1, 2);
        return b;
    }

    @Override
    public SeriesData evaluate(SeriesData... input) {
        return new SeriesData(0, getValue());
    }
}
