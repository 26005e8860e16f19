/*
 * A number value kept internally in inches: the double constructor converts with milesToInches,
 * and format converts back with inchesToMiles and appends MI.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class MilsValue extends NumberValue {

    public MilsValue(byte[] stream, int position) throws Exception {
        super(stream, position);
    }

    public MilsValue(double val) {
        super(0.0);
        setValue(ValueConverter.milesToInches(val, 4));
    }

    @Override
    public String format(String... args) {
        double v = ValueConverter.inchesToMiles(getValue(), 4);
        return CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(v), "MI"});
    }

    @Override
    public byte[] toBytes() throws Exception {
        // The tag byte comes first, and the value's bytes follow from offset 1.
        byte[] result = new byte[getLength()];
        result[0] = 68;
        byte[] bytes = ByteReader.getBytes(getValue());
        System.arraycopy(bytes, 0, result, 1, bytes.length);
        return result;
    }
}
