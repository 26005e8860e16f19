/*
 * A NumberValue entered in feet but held in picas. The constructor converts feet to picas at 4
 * digits, and format converts back and appends "FT". toBytes writes the tag byte 0x42 followed by
 * the bytes of the held pica value.
 */
package com.aspose.diagram;

class FtValue extends NumberValue {
    public FtValue(byte[] data, int index) throws Exception {
        super(data, index);
    }

    public FtValue(double value) {
        super(0.0);
        setValue(ValueConverter.feetToPicas(value, 4));
    }

    @Override
    public String format(String... format) {
        double value = ValueConverter.picasToFeet(getValue(), 4);
        return com.aspose.diagram.CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(value), "FT"});
    }

    @Override
    public byte[] toBytes() throws Exception {
        byte[] data = new byte[getLength()];
        data[0] = 0x42;
        byte[] valueData = ByteReader.getBytes(getValue());
        System.arraycopy(valueData, 0, data, 1, valueData.length);
        return data;
    }
}
