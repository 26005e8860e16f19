/*
 * Constant TRUE built on IntRange(2). format returns "TRUE" whatever its arguments. toBytes puts
 * 0x61 and 0x01 at the start of a getLength()-sized array.
 */
package com.aspose.diagram;

class TrueFunction extends IntRange
{

    public TrueFunction()
    {
        super(2);
    }


    @Override
    public String format(String... strings)
    {
        return "TRUE";
    }


    @Override
    public byte[] toBytes()
    {
        byte[] data = new byte[this.getLength()];
        data[0] = 0x61;
        data[1] = 0x01;
        return data;
    }
}
