/*
 * A measure with a whole part and a remainder, written as whole, "P", remainder. The constructor
 * folds both parts into one stored value through ValueConverter helpers, format() reverses that
 * conversion, and toBytes() stores the value after tag 49.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class PicasPointsValue extends NumberValue {
    public PicasPointsValue(byte[] bytes, int offset) throws Exception {
        super(bytes, offset);
    }

    public PicasPointsValue(double whole, double remainder) {
        super(0);
        // The remainder is converted and added to whole before the combined value is scaled, with
        // 4 passed to both helpers.
        this.setValue(ValueConverter.scaleBySixth(whole + ValueConverter.inchesToFeetValue(remainder, 4), 4));
    }

    @Override
    public String format(String... operands) {
        double value = ValueConverter.scaleBySix(this.getValue(), 4);
        // The cast truncates toward zero, so a scaled value of -1.5 gives a whole of -1 and a
        // leftover fraction of -0.5 before conversion.
        double whole = (int) value;
        double remainder = ValueConverter.feetToInchesValue(value - whole, 4);
        return CharRepeater.format("{0}{1}{2}", new Object[]{ValueConverter.formatNumber(whole), "P", ValueConverter.formatNumber(remainder)});
    }

    @Override
    public byte[] toBytes() throws Exception {
        byte[] bytes = new byte[this.getLength()];
        bytes[0] = 49;
        byte[] valueBytes = ByteReader.doubleToBytes(this.getValue());
        System.arraycopy(valueBytes, 0, bytes, 1, valueBytes.length);
        return bytes;
    }
}
