/*
 * Represents the constant FALSE as a two-byte token: format returns FALSE whatever context is
 * passed, and toBytes fills a getLength-sized buffer with two fixed bytes.
 */
package com.aspose.diagram;

class FalseValueCell extends IntRange
{
    public FalseValueCell()
    {
        super(2);
    }
    @Override
    public String format(String... context)
    {
        return "FALSE";
    }
    @Override
    public byte[] toBytes()
    {
        byte[] tempToken = new byte[getLength()];
        tempToken[0] = 0x61;
        tempToken[1] = 0x00;
        return tempToken;
    }
}
