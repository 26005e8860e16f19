/*
 * A number value written with an "IN" suffix and stored in binary as a one-byte tag followed by
 * the double.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class InFormula extends NumberValue {
    public InFormula(byte[] bytes, int offset) throws Exception {
        super(bytes, offset);
    }

    public InFormula(double value) {
        super(value);
    }

    @Override
    public String format(String... operands) {
        // The value is formatted through ValueConverter.formatNumber and "IN" is appended with no
        // space, so 3 gives its formatted number followed by IN.
        return CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(this.getValue()), "IN"});
    }

    @Override
    public byte[] toBytes() throws Exception {
        // The tag 65 goes in byte 0 and the double's bytes start at byte 1, so getLength() must be
        // at least 1 plus the double's byte count.
        byte[] bytes = new byte[this.getLength()];
        bytes[0] = 65;
        byte[] valueBytes = ByteReader.doubleToBytes(this.getValue());
        System.arraycopy(valueBytes, 0, bytes, 1, valueBytes.length);
        return bytes;
    }
}
