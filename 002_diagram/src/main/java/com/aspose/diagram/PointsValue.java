/*
 * Length value stored in inches but built from points and shown in points, with a PT suffix when
 * formatted and a 0x32 first byte when encoded.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class PointsValue extends NumberValue {
    public PointsValue(byte[] array, int offset) throws Exception {
        super(array, offset);
    }

    public PointsValue(double value) {
        super(0.0);
        // The argument is taken as points and converted to inches; format converts it back before
        // appending PT.
        setValue(ValueConverter.pointsToInches(value, 4));
    }

    @Override
    public String format(String... args) {
        double points = ValueConverter.inchesToPoints(getValue(), 4);
        return CharRepeater.format("{0}{1}", new Object[] { ValueConverter.formatNumber(points), "PT" });
    }

    @Override
    public byte[] toBytes() throws Exception {
        byte[] array = new byte[getLength()];

        array[0] = 0x32;

        byte[] temp = ByteReader.getBytes(getValue());
        System.arraycopy(temp, 0, array, 1, temp.length);

        return array;
    }
}
