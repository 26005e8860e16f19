/*
 * A length kept internally in inches but shown in centimetres: the double constructor converts cm
 * to inches, format converts back and appends "CM", and toBytes writes tag byte 69 followed by the
 * value's bytes.
 */
package com.aspose.diagram;

import com.aspose.diagram.StringHelper;

class CentimeterLength extends NumberValue
{

    public CentimeterLength(byte[] data, int nextIdx) throws Exception
    {
        super(data, nextIdx);
    }
    
    public CentimeterLength(double cm)
    {
        super(0.0);
        setValue(ValueConverter.centimetersToInches(cm, 4));
    }

    @Override
    public String format(String... format)
    {
        // Round trip example: 2.54 cm is stored as about 1 inch and formats back as about 2.54CM.
        double cm = ValueConverter.inchesToCentimeters(getValue(), 4);
        return StringHelper.format("{0}{1}", new Object[] { ValueConverter.formatNumber(cm), "CM" });
    }

    @Override
    public byte[] toBytes() throws Exception
    {
        byte[] bs = new byte[getLength()];
        bs[0] = 69;
        byte[] value = ByteReader.getBytes(getValue());
        System.arraycopy(value, 0, bs, 1, value.length);
        return bs;
    }
}
