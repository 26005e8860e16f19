/*
 * A NumberValue held as a fraction. The constructor divides a percent by 100, and format
 * multiplies back, rounds to 4 decimals and appends "%"; for example, 25 is held as 0.25. toBytes
 * writes the tag byte 0x21 followed by the fraction's bytes.
 */
package com.aspose.diagram;

class PercentageValue extends NumberValue {
    public PercentageValue(byte[] data, int index) throws Exception {
        super(data, index);
    }

    public PercentageValue(double value) {
        super(value);
        setValue(value / 100);
    }

    @Override
    public String format(String... format) {
        double value = com.aspose.diagram.MathHelper.round(getValue() * 100, 4);
        return com.aspose.diagram.CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(value), "%"});
    }

    @Override
    public byte[] toBytes() throws Exception {
        byte[] data = new byte[getLength()];
        data[0] = 0x21;
        byte[] valueData = ByteReader.getBytes(getValue());
        System.arraycopy(valueData, 0, data, 1, valueData.length);
        return data;
    }
}
