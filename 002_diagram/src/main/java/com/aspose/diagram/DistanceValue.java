/*
 * A number cell that is read from bytes or converted from a given amount, formatted with a D
 * suffix and serialised after a 53 type byte.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class DistanceValue
        extends NumberValue
{
    public DistanceValue(byte[] data, int start) throws Exception
    {
        super(data, start);
    }

    public DistanceValue(double inches)
    {
        super(0.0);
        this.setValue(ValueConverter.smallUnitsToInches(inches, 4));
    }

    @Override
    public String format(String... formats)
    {
        // The formats arguments are ignored; the stored value is converted with inchesToSmallUnits
        // before it is printed.
        double val = ValueConverter.inchesToSmallUnits(this.getValue(), 4);

        return CharRepeater.format("{0}{1}", ValueConverter.formatNumber(val), "D");
    }

    @Override
    public byte[] toBytes() throws Exception
    {
        byte[] buffer = new byte[this.getLength()];
        buffer[0] = 53;

        // getLength must leave room for the tag byte plus these bytes, or arraycopy throws
        // IndexOutOfBoundsException.
        byte[] data = ByteReader.getBytes(this.getValue());
        System.arraycopy(data, 0, buffer, 1, data.length);

        return buffer;
    }
}
