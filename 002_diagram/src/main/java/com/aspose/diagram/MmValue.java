/*
 * A NumberValue entered in millimeters but held in inches. The constructor converts to inches at 4
 * digits, and format converts back to millimeters and appends "MM". toBytes writes the tag byte
 * 0x46 followed by the bytes of the held inch value.
 */
package com.aspose.diagram;

class MmValue extends NumberValue {
    public MmValue(byte[] data, int index) throws Exception {
        super(data, index);
    }

    public MmValue(double value) {
        super(0.0);
        setValue(ValueConverter.millimetersToInches(value, 4));
    }

    @Override
    public String format(String... format) {
        double value = ValueConverter.inchesToMillimeters(getValue(), 4);
        return com.aspose.diagram.CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(value), "MM"});
    }

    @Override
    public byte[] toBytes() throws Exception {
        byte[] data = new byte[getLength()];
        data[0] = 0x46;
        byte[] valueData = ByteReader.getBytes(getValue());
        System.arraycopy(valueData, 0, data, 1, valueData.length);
        return data;
    }
}
