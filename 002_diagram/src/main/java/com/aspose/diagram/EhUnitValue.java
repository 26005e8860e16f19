/*
 * Number value kept in days and shown in hours with an "EH" suffix; toBytes writes the tag byte
 * 0x2d and then the stored value's bytes into an array of getLength bytes.
 */
package com.aspose.diagram;

class EhUnitValue extends NumberValue {
    public EhUnitValue(byte[] data, int offset) throws Exception {
        super(data, offset);
    }

    public EhUnitValue(double value) {
        super(0.0);
        setValue(ValueConverter.hoursToDays(value, 4));
    }

    @Override
    public String format(String... args) {
        // Converts the stored days back to hours, with the same argument 4 used when storing.
        double toRet = ValueConverter.daysToHours(getValue(), 4);
        return com.aspose.diagram.CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(toRet), "EH"});
    }

    @Override
    public byte[] toBytes() throws Exception {
        byte[] data = new byte[getLength()];
        data[0] = (byte) 0x2d;
        byte[] bytes = ByteReader.toBytes(getValue());
        System.arraycopy(bytes, 0, data, 1, bytes.length);
        return data;
    }


}
