/*
 * Length value stored in inches but built from meters and shown in meters, with an M suffix when
 * formatted and a G tag byte when encoded.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class MetricValue extends NumberValue {
    public MetricValue(byte[] array, int offset) throws Exception {
        super(array, offset);
    }

    public MetricValue(double value) {
        super(0.0);
        // The argument is taken as meters and converted to inches; format converts it back before
        // appending M.
        setValue(ValueConverter.metersToInches(value, 4));
    }

    @Override
    public String format(String... args) {
        double meters = ValueConverter.inchesToMeters(getValue(), 4);
        return CharRepeater.format("{0}{1}", new Object[] { ValueConverter.formatNumber(meters), "M" });
    }

    @Override
    public byte[] toBytes() throws Exception {
        byte[] array = new byte[getLength()];

        array[0] = 'G';

        byte[] temp = ByteReader.getBytes(getValue());
        System.arraycopy(temp, 0, array, 1, temp.length);

        return array;
    }
}
