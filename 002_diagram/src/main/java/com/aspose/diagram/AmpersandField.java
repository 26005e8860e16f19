/*
 * Renders an ampersand operator as the text "{0}&{1}" and serializes it as a zero-filled buffer of
 * getLength() bytes whose first byte is 8.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class AmpersandField extends PlusOperator
{
    @Override
    public String format(String... args)
    {
        return CharRepeater.format("{0}&{1}", args);
    }

    @Override
    public byte[] toBytes()
    {
        byte[] NumArray = new byte[getLength()];

        NumArray[0] = 8;

        return NumArray;
    }
}
